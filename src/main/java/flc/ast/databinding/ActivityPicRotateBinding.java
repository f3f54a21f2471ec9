/*
 * Holds typed references to a picture-rotate layout's views: a root container, back, confirm, tool
 * and action buttons, a zoomable picture and a RotateImageView. The constructor stores each one
 * once as a public final field, so screen code reaches every view directly.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.RotateImageView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicRotateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView toolButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final RotateImageView rotateView;

  /**
   * The four ImageView arguments are told apart only by position: back, confirm and tool, then the
   * action button after the picture view.
   */
  public ActivityPicRotateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, ImageView backButton, ImageView confirmButton,
      ImageView toolButton, ImageViewTouch pictureView, ImageView actionButton,
      RotateImageView rotateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.toolButton = toolButton;
    this.pictureView = pictureView;
    this.actionButton = actionButton;
    this.rotateView = rotateView;
  }
}
