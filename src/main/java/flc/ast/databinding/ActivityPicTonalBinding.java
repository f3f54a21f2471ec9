/*
 * Abstract ViewDataBinding for the tonal screen that exposes thirteen final view references. Apart
 * from a container, a zoomable ImageViewTouch and back and confirm image views, the views come in
 * three groups named Brightness, Contrast and Saturation. Each group has a FrameLayout, a SeekBar
 * and a tint ImageView. A subclass resolves the views and passes them to the constructor, which
 * forwards the component, root and field count to ViewDataBinding before storing them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityPicTonalBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageViewTouch ivAdjustImage;

  @NonNull
  public final ImageView ivPicTonalBack;

  @NonNull
  public final ImageView ivPicTonalConfirm;

  @NonNull
  public final FrameLayout llBrightness;

  @NonNull
  public final FrameLayout llContrast;

  @NonNull
  public final FrameLayout llSaturation;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbContrast;

  @NonNull
  public final SeekBar sbSaturation;

  @NonNull
  public final ImageView tvTintBrightness;

  @NonNull
  public final ImageView tvTintContrast;

  @NonNull
  public final ImageView tvTintSaturation;

  /**
   * Parameters are grouped by type (FrameLayouts, then SeekBars, then tint ImageViews), each group
   * ordered Brightness, Contrast, Saturation; a subclass must pass views in exactly this order.
   */
  public ActivityPicTonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageViewTouch ivAdjustImage, ImageView ivPicTonalBack,
      ImageView ivPicTonalConfirm, FrameLayout llBrightness, FrameLayout llContrast,
      FrameLayout llSaturation, SeekBar sbBrightness, SeekBar sbContrast, SeekBar sbSaturation,
      ImageView tvTintBrightness, ImageView tvTintContrast, ImageView tvTintSaturation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAdjustImage = ivAdjustImage;
    this.ivPicTonalBack = ivPicTonalBack;
    this.ivPicTonalConfirm = ivPicTonalConfirm;
    this.llBrightness = llBrightness;
    this.llContrast = llContrast;
    this.llSaturation = llSaturation;
    this.sbBrightness = sbBrightness;
    this.sbContrast = sbContrast;
    this.sbSaturation = sbSaturation;
    this.tvTintBrightness = tvTintBrightness;
    this.tvTintContrast = tvTintContrast;
    this.tvTintSaturation = tvTintSaturation;
  }
}
