/*
 * Base type for the edit page binding: a frame container, four text views and four image views,
 * held as final public fields and each set once by the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the Edit page's views: the ad container and the eight tool buttons.
 */
public abstract class FragmentEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvEditTailor;

  @NonNull
  public final TextView tvEditHue;

  @NonNull
  public final TextView tvEditRoundCorner;

  @NonNull
  public final TextView tvEditText;

  @NonNull
  public final ImageView ivEditLongPic;

  @NonNull
  public final ImageView ivEditPuzzle;

  @NonNull
  public final ImageView ivEditRotate;

  @NonNull
  public final ImageView ivEditNine;

  /**
   * Arguments are stored by position. The four TextView parameters share one type, and so do the
   * four ImageView ones, so swapping two of a kind in a call still compiles and leaves a field
   * pointing at another view.
   */
  public FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView tvEditTailor, TextView tvEditHue, TextView tvEditRoundCorner, TextView tvEditText, ImageView ivEditLongPic, ImageView ivEditPuzzle, ImageView ivEditRotate, ImageView ivEditNine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvEditTailor = tvEditTailor;
    this.tvEditHue = tvEditHue;
    this.tvEditRoundCorner = tvEditRoundCorner;
    this.tvEditText = tvEditText;
    this.ivEditLongPic = ivEditLongPic;
    this.ivEditPuzzle = ivEditPuzzle;
    this.ivEditRotate = ivEditRotate;
    this.ivEditNine = ivEditNine;
  }
}
