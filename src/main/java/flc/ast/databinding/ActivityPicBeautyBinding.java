/*
 * Holds typed references to a picture-beauty layout's views: a root container, back and confirm
 * buttons, a zoomable picture and seek bars for skinning and whitening. The constructor stores
 * each one once as a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicBeautyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final SeekBar skinningSeekBar;

  @NonNull
  public final SeekBar whiteningSeekBar;

  /**
   * Views reach fields by argument position alone, so swapping the two ImageView or SeekBar
   * arguments still compiles but wires the controls the wrong way round.
   */
  public ActivityPicBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, ImageView backButton, ImageView confirmButton,
      ImageViewTouch pictureView, SeekBar skinningSeekBar, SeekBar whiteningSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.pictureView = pictureView;
    this.skinningSeekBar = skinningSeekBar;
    this.whiteningSeekBar = whiteningSeekBar;
  }
}
