/*
 * Holds typed references to a nine-grid picture layout's views: a CropImageView, back and confirm
 * buttons and a zoomable picture. The constructor stores each one once as a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.CropImageView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicNineGridBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageViewTouch pictureView;

  /**
   * cropView comes first here, though its view sits in slot 3 of the id table.
   */
  public ActivityPicNineGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropView, ImageView backButton, ImageView confirmButton,
      ImageViewTouch pictureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.pictureView = pictureView;
  }
}
