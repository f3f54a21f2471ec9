/*
 * Connects the inflated fragment_edit views to FragmentEditBinding. The static table maps nine
 * view ids to slots 1 to 9, and mapBindings fills a ten-slot array from the root. The private
 * constructor casts each slot to the type of the base parameter in the same position. With no
 * variables, mDirtyFlags is the only state, set by invalidateAll and cleared by executeBindings.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class FragmentEditBindingImpl extends FragmentEditBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root of layout/fragment_edit_0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.tvEditTailor, 2);
    sViewsWithIds.put(R.id.tvEditHue, 3);
    sViewsWithIds.put(R.id.tvEditRoundCorner, 4);
    sViewsWithIds.put(R.id.tvEditText, 5);
    sViewsWithIds.put(R.id.ivEditLongPic, 6);
    sViewsWithIds.put(R.id.ivEditPuzzle, 7);
    sViewsWithIds.put(R.id.ivEditRotate, 8);
    sViewsWithIds.put(R.id.ivEditNine, 9);
  }

  public long mDirtyFlags = -1L;

  public FragmentEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: slot 0 for the root LinearLayout and nine for the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 to 5 are cast to TextView and 6 to 9 to ImageView, so a text view id moved into 6 to
    // 9 in the table fails with a ClassCastException at inflation.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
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
