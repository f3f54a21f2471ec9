/*
 * Holds typed references to a picture-mosaic layout's views: a root container, back, confirm and
 * erase buttons, a zoomable picture, a MosaicPaintView, a RecyclerView of mosaic choices and a
 * SeekBar. The constructor stores each one once as a public final field, so screen code can reach
 * all of them without view lookups.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.MosaicPaintView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicMosaicBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView eraseButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final MosaicPaintView mosaicView;

  @NonNull
  public final RecyclerView mosaicList;

  @NonNull
  public final SeekBar mosaicSeekBar;

  /**
   * The three ImageView arguments in a row are told apart only by position: back, confirm, then
   * erase.
   */
  public ActivityPicMosaicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, ImageView backButton, ImageView confirmButton,
      ImageView eraseButton, ImageViewTouch pictureView, MosaicPaintView mosaicView,
      RecyclerView mosaicList, SeekBar mosaicSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.eraseButton = eraseButton;
    this.pictureView = pictureView;
    this.mosaicView = mosaicView;
    this.mosaicList = mosaicList;
    this.mosaicSeekBar = mosaicSeekBar;
  }
}
