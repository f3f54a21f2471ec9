/*
 * Holds typed references to a picture-frame layout's views: a root container, a FrameLayout, back
 * and confirm buttons, a zoomable picture and a RecyclerView of frames. The constructor sets each
 * one once as a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicFrameBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final RecyclerView frameList;

  /**
   * The FrameLayout comes second, ahead of the buttons, which differs from the slot order in the
   * id table; callers must follow this signature.
   */
  public ActivityPicFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, FrameLayout frameLayout, ImageView backButton,
      ImageView confirmButton, ImageViewTouch pictureView, RecyclerView frameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.frameLayout = frameLayout;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.pictureView = pictureView;
    this.frameList = frameList;
  }
}
