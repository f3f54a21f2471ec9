/*
 * Abstract ViewDataBinding for the tailor screen, holding final references to a container, a
 * CropImageView, two image views, a zoomable ImageViewTouch and a RecyclerView. A subclass finds
 * these views in the layout and passes them in. The constructor gives the binding component, root
 * and field count to ViewDataBinding, then stores each view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.CropImageView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicTailorBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CropImageView cropImgView;

  @NonNull
  public final ImageView ivPicTailorBack;

  @NonNull
  public final ImageView ivPicTailorConfirm;

  @NonNull
  public final ImageViewTouch ivPicTailorImage;

  @NonNull
  public final RecyclerView rvPicTailor;

  /**
   * Parameter order is part of the contract with the subclass, which casts and passes views
   * positionally, so changing one side requires changing the other.
   */
  public ActivityPicTailorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, CropImageView cropImgView, ImageView ivPicTailorBack,
      ImageView ivPicTailorConfirm, ImageViewTouch ivPicTailorImage, RecyclerView rvPicTailor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cropImgView = cropImgView;
    this.ivPicTailorBack = ivPicTailorBack;
    this.ivPicTailorConfirm = ivPicTailorConfirm;
    this.ivPicTailorImage = ivPicTailorImage;
    this.rvPicTailor = rvPicTailor;
  }
}
