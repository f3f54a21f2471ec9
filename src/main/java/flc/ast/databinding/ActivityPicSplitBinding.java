/*
 * Abstract ViewDataBinding for the split screen that holds five final view references, including a
 * SubsamplingScaleImageView from the subsampling-scale-image-view library. A subclass finds the
 * views and passes them in. The constructor forwards the component, root and field count to
 * ViewDataBinding before assigning the fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class ActivityPicSplitBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivPicSplitBack;

  @NonNull
  public final ImageView ivPicSplitConfirm;

  @NonNull
  public final ImageView ivPicSplitDirection;

  @NonNull
  public final SubsamplingScaleImageView scaleImgView;

  public ActivityPicSplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView ivPicSplitBack, ImageView ivPicSplitConfirm,
      ImageView ivPicSplitDirection, SubsamplingScaleImageView scaleImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPicSplitBack = ivPicSplitBack;
    this.ivPicSplitConfirm = ivPicSplitConfirm;
    this.ivPicSplitDirection = ivPicSplitDirection;
    this.scaleImgView = scaleImgView;
  }
}
