/*
 * Holds typed references to a picture-filter layout's views: a root container, back and confirm
 * buttons, a zoomable picture and a RecyclerView listing filters. The constructor assigns each one
 * once as a public final field.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicFilterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageViewTouch pictureView;

  @NonNull
  public final RecyclerView filterList;

  /**
   * Arguments are matched to fields purely by position, so a subclass must pass its views in
   * exactly this order.
   */
  public ActivityPicFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, ImageView backButton, ImageView confirmButton,
      ImageViewTouch pictureView, RecyclerView filterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.pictureView = pictureView;
    this.filterList = filterList;
  }
}
