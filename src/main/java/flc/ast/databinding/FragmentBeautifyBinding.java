/*
 * Base type for the beautify page binding: it keeps a frame container and six image views as final
 * public fields, each assigned once from the matching constructor argument.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the Beautify page's views: the ad container and the six tool buttons.
 */
public abstract class FragmentBeautifyBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBeautifyFilter;

  @NonNull
  public final ImageView ivBeautifySticker;

  @NonNull
  public final ImageView ivBeautifyGraffiti;

  @NonNull
  public final ImageView ivBeautifyFrame;

  @NonNull
  public final ImageView ivBeautifyMosaic;

  @NonNull
  public final ImageView ivBeautifyBeauty;

  /**
   * Arguments are stored by position, and the six ImageView parameters share one type. Passing two
   * of them in swapped order still compiles and leaves each field pointing at the other view.
   */
  public FragmentBeautifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView ivBeautifyFilter, ImageView ivBeautifySticker, ImageView ivBeautifyGraffiti, ImageView ivBeautifyFrame, ImageView ivBeautifyMosaic, ImageView ivBeautifyBeauty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBeautifyFilter = ivBeautifyFilter;
    this.ivBeautifySticker = ivBeautifySticker;
    this.ivBeautifyGraffiti = ivBeautifyGraffiti;
    this.ivBeautifyFrame = ivBeautifyFrame;
    this.ivBeautifyMosaic = ivBeautifyMosaic;
    this.ivBeautifyBeauty = ivBeautifyBeauty;
  }
}
