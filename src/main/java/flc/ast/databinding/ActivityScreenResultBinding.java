/*
 * Abstract ViewDataBinding for the screen-result layout, holding four final, non-null view
 * references: a RelativeLayout container and three image views. A subclass finds the views and
 * passes them to the constructor. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding before storing each view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityScreenResultBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivScreenResultBack;

  @NonNull
  public final ImageView ivScreenResultConfirm;

  @NonNull
  public final ImageView ivScreenResultImage;

  /**
   * The views are stored exactly as passed, so the non-null marks depend on the caller supplying
   * each one.
   */
  public ActivityScreenResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView ivScreenResultBack, ImageView ivScreenResultConfirm,
      ImageView ivScreenResultImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivScreenResultBack = ivScreenResultBack;
    this.ivScreenResultConfirm = ivScreenResultConfirm;
    this.ivScreenResultImage = ivScreenResultImage;
  }
}
