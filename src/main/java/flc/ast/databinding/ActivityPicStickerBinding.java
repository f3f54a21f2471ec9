/*
 * Abstract ViewDataBinding for the sticker screen that exposes final references to a container,
 * two image views, a zoomable image, a RecyclerView and a StickerView. A subclass resolves these
 * from the layout and passes them to the constructor. The constructor forwards the binding
 * component, root and field count to ViewDataBinding, then stores the views.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.StickerView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicStickerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivPicStickerBack;

  @NonNull
  public final ImageView ivPicStickerConfirm;

  @NonNull
  public final ImageViewTouch ivPicStickerImage;

  @NonNull
  public final RecyclerView rvPicSticker;

  @NonNull
  public final StickerView stickerView;

  /**
   * Arguments come already cast by the subclass in this exact order; reordering parameters here
   * requires matching changes in the subclass call.
   */
  public ActivityPicStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, FrameLayout flPicSticker, ImageView ivPicStickerBack,
      ImageView ivPicStickerConfirm, ImageViewTouch ivPicStickerImage, RecyclerView rvPicSticker,
      StickerView stickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPicStickerBack = ivPicStickerBack;
    this.ivPicStickerConfirm = ivPicStickerConfirm;
    this.ivPicStickerImage = ivPicStickerImage;
    this.rvPicSticker = rvPicSticker;
    this.stickerView = stickerView;
  }
}
