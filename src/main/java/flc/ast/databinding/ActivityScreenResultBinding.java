package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the screen result layout. Each field is set once and is never null.
 */
public abstract class ActivityScreenResultBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * The subclass must pass the container and the three ImageViews in this order.
   */
  public ActivityScreenResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView imageView1, ImageView imageView2, ImageView imageView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
  }
}
