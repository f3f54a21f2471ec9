/*
 * Connects the inflated activity_screen_result views to ActivityScreenResultBinding. The static
 * table gives each of the four views with an id a slot from 1 to 4. The public constructor has
 * mapBindings fill a five-slot array from the root, and the private constructor casts slots 1 to 4
 * to the types the base class takes, in its parameter order. No variables or observed fields
 * exist, so mDirtyFlags is the only state: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class ActivityScreenResultBindingImpl extends ActivityScreenResultBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root of layout/activity_screen_result_0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivScreenResultBack, 1);
    sViewsWithIds.put(R.id.ivScreenResultConfirm, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.ivScreenResultImage, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityScreenResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size must be larger than the highest slot in sViewsWithIds, here 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityScreenResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        );
    ((LinearLayout) bindings[0]).setTag(null);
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
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
