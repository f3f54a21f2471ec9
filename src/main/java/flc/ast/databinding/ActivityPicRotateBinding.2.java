package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.RotateImageView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

/**
 * Holds the views of the rotate screen layout. Each field is assigned once in the constructor and
 * is marked non-null, so callers read them without null checks.
 */
public abstract class ActivityPicRotateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivPicRotate90;

  @NonNull
  public final ImageView ivPicRotateBack;

  @NonNull
  public final ImageView ivPicRotateConfirm;

  @NonNull
  public final ImageViewTouch ivPicRotateImage;

  @NonNull
  public final ImageView ivPicRotateReserve;

  @NonNull
  public final RotateImageView rotateImgView;

  /**
   * The subclass must pass views in exactly this parameter order. _localFieldCount is the number
   * of observed data fields; the subclass passes 0.
   */
  protected ActivityPicRotateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView ivPicRotate90, ImageView ivPicRotateBack,
      ImageView ivPicRotateConfirm, ImageViewTouch ivPicRotateImage,
      ImageView ivPicRotateReserve, RotateImageView rotateImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPicRotate90 = ivPicRotate90;
    this.ivPicRotateBack = ivPicRotateBack;
    this.ivPicRotateConfirm = ivPicRotateConfirm;
    this.ivPicRotateImage = ivPicRotateImage;
    this.ivPicRotateReserve = ivPicRotateReserve;
    this.rotateImgView = rotateImgView;
  }
}
