/*
 * Holds typed references to a paint-brush layout's views: a root container, a CustomPaintView,
 * back, confirm and erase buttons, a zoomable picture, a RecyclerView of brushes and a SeekBar.
 * The constructor stores each one once as a public final field for screen code to use directly.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.CustomPaintView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicPaintBrushBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final CustomPaintView paintView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView eraseButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final RecyclerView brushList;

  @NonNull
  public final SeekBar brushSeekBar;

  /**
   * The paint view is the second argument, ahead of the three ImageView buttons, which are told
   * apart only by position: back, confirm, erase.
   */
  public ActivityPicPaintBrushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, CustomPaintView paintView, ImageView backButton,
      ImageView confirmButton, ImageView eraseButton, ImageViewTouch pictureView,
      RecyclerView brushList, SeekBar brushSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.paintView = paintView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.eraseButton = eraseButton;
    this.pictureView = pictureView;
    this.brushList = brushList;
    this.brushSeekBar = brushSeekBar;
  }
}
