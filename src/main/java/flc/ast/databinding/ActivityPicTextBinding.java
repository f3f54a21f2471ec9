/*
 * Abstract ViewDataBinding for the text screen. It holds final references to a StkEditText, three
 * image views, a zoomable ImageViewTouch, a RecyclerView and a TextStickerView. A subclass locates
 * these views in the layout and passes them to the constructor. The constructor forwards the
 * binding component, root and field count to ViewDataBinding, then assigns the fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.TextStickerView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

import stark.common.basic.view.StkEditText;

public abstract class ActivityPicTextBinding extends ViewDataBinding {
  @NonNull
  public final StkEditText etPicTextContent;

  @NonNull
  public final ImageView ivPicTextBack;

  @NonNull
  public final ImageView ivPicTextConfirm;

  @NonNull
  public final ImageViewTouch ivPicTextImage;

  @NonNull
  public final ImageView ivPicTextRight;

  @NonNull
  public final RecyclerView rvPicText;

  @NonNull
  public final TextStickerView txtStickerView;

  /**
   * Unlike the other screens' bindings, this one has no RelativeLayout container parameter; the
   * first view argument is the edit text.
   */
  public ActivityPicTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StkEditText etPicTextContent, ImageView ivPicTextBack, ImageView ivPicTextConfirm,
      ImageViewTouch ivPicTextImage, ImageView ivPicTextRight, RecyclerView rvPicText,
      TextStickerView txtStickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPicTextContent = etPicTextContent;
    this.ivPicTextBack = ivPicTextBack;
    this.ivPicTextConfirm = ivPicTextConfirm;
    this.ivPicTextImage = ivPicTextImage;
    this.ivPicTextRight = ivPicTextRight;
    this.rvPicText = rvPicText;
    this.txtStickerView = txtStickerView;
  }
}
