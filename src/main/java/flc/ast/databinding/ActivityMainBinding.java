/*
 * Typed references to the main layout's page container and its three tab views, set once by the
 * constructor from the views the binding implementation finds. MainActivity reads the tabs and the
 * container's id through this class.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the start screen's page container and its three tab buttons.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMainContainer;

  @NonNull
  public final TextView tvMainHome;

  @NonNull
  public final TextView tvMainEdit;

  @NonNull
  public final TextView tvMainBeautify;

  /**
   * _localFieldCount is passed straight to the base class; each view field is final and assigned
   * only here.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMainContainer, TextView tvMainHome, TextView tvMainEdit, TextView tvMainBeautify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMainContainer = flMainContainer;
    this.tvMainHome = tvMainHome;
    this.tvMainEdit = tvMainEdit;
    this.tvMainBeautify = tvMainBeautify;
  }
}
