/*
 * Builds an ActivityPicFilterBinding from an inflated layout whose root is cast to LinearLayout.
 * Five view ids map to slots 1 to 5, and mapBindings gathers the views into a six-slot array. The
 * private constructor routes each slot to its field, for example slot 5 from R.id.rvPicFilter to
 * filterList.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class ActivityPicFilterBindingImpl extends ActivityPicFilterBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPicFilterBack, 1);
    sViewsWithIds.put(R.id.ivPicFilterConfirm, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.ivPicFilterImage, 4);
    sViewsWithIds.put(R.id.rvPicFilter, 5);
  }

  public long mDirtyFlags = -1L;

  public ActivityPicFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the root's slot 0 plus the five ids in sViewsWithIds, so the two must stay in step.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPicFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // The root's tag is cleared just before this, so it ends up holding this binding.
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
    // Reads under the same lock that invalidateAll and executeBindings write under. It stays true
    // until a binding pass follows the latest invalidateAll.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
