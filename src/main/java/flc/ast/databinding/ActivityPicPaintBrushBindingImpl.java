/*
 * Builds an ActivityPicPaintBrushBinding from an inflated layout. Eight view ids map to slots 1 to
 * 8, mapBindings collects them into a nine-slot array with the LinearLayout root at slot 0, and
 * the private constructor casts each slot into its field. For example, R.id.customPaintView in
 * slot 5 becomes paintView. With no variables or observable fields, binding only clears the dirty
 * flag.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class ActivityPicPaintBrushBindingImpl extends ActivityPicPaintBrushBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPicPaintBrushBack, 1);
    sViewsWithIds.put(R.id.ivPicPaintBrushConfirm, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.ivPicPaintBrushImage, 4);
    sViewsWithIds.put(R.id.customPaintView, 5);
    sViewsWithIds.put(R.id.rvPicPaintBrush, 6);
    sViewsWithIds.put(R.id.ivPicPaintBrushErase, 7);
    sViewsWithIds.put(R.id.sbPicPaintBrush, 8);
  }

  /**
   * Starts at -1, so hasPendingBindings is true even before the constructor's invalidateAll sets
   * it to 1.
   */
  public long mDirtyFlags = -1L;

  public ActivityPicPaintBrushBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPicPaintBrushBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in parameter order: 3, 5, 1, 2, 7, 4, 6, 8.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (com.valtaza.imgedit.view.CustomPaintView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.SeekBar) bindings[8]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // The root tag was cleared on the previous line and is set here to this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored, and every id is reported as accepted.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were registered, so no field change ever needs a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
