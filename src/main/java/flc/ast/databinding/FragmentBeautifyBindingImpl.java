/*
 * Connects the inflated fragment_beautify views to FragmentBeautifyBinding. The static table maps
 * seven view ids to slots 1 to 7, and mapBindings fills an eight-slot array from the root. The
 * private constructor casts each slot to the field type the base expects. It holds no variables,
 * so the dirty flag is the only state: invalidateAll sets it and asks for a rebind, and
 * executeBindings just clears it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class FragmentBeautifyBindingImpl extends FragmentBeautifyBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root of layout/fragment_beautify_0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.ivBeautifyFilter, 2);
    sViewsWithIds.put(R.id.ivBeautifySticker, 3);
    sViewsWithIds.put(R.id.ivBeautifyGraffiti, 4);
    sViewsWithIds.put(R.id.ivBeautifyFrame, 5);
    sViewsWithIds.put(R.id.ivBeautifyMosaic, 6);
    sViewsWithIds.put(R.id.ivBeautifyBeauty, 7);
  }

  public long mDirtyFlags = -1L;

  public FragmentBeautifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: slot 0 for the root LinearLayout plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentBeautifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 to 7 are all cast to ImageView, so the casts cannot catch two ids swapped in
    // sViewsWithIds; the slot numbers there must follow the base constructor's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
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
