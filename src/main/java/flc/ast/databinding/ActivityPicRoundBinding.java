/*
 * Abstract ViewDataBinding that exposes five final, non-null view references for one layout. A
 * subclass locates and casts the views and passes them to the constructor. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and then stores each view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicRoundBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivPicRoundBack;

  @NonNull
  public final ImageView ivPicRoundConfirm;

  @NonNull
  public final ImageViewTouch ivPicRoundImage;

  @NonNull
  public final SeekBar sbRound;

  /**
   * Fields are final, so the views a binding points to cannot change after this constructor
   * returns.
   */
  public ActivityPicRoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView ivPicRoundBack, ImageView ivPicRoundConfirm,
      ImageViewTouch ivPicRoundImage, SeekBar sbRound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPicRoundBack = ivPicRoundBack;
    this.ivPicRoundConfirm = ivPicRoundConfirm;
    this.ivPicRoundImage = ivPicRoundImage;
    this.sbRound = sbRound;
  }
}
