/*
 * Base type for the home page binding: a frame container and two text views, kept as final public
 * fields and set once by the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the Home page's views: the ad container and the long screenshot and screen record buttons.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvHomeLongScreenshot;

  @NonNull
  public final TextView tvHomeScreenRecord;

  /**
   * Both TextView parameters share a type, so their order in a call must match the field names; a
   * swap still compiles.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView tvHomeLongScreenshot, TextView tvHomeScreenRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvHomeLongScreenshot = tvHomeLongScreenshot;
    this.tvHomeScreenRecord = tvHomeScreenRecord;
  }
}
