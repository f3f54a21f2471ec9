/*
 * Builds an ActivityPicFrameBinding from an inflated layout. Six view ids map to slots 1 to 6,
 * mapBindings fills a seven-slot array with the root in slot 0, and the private constructor casts
 * each slot into the matching field. The layout has no variables or observable fields, so binding
 * passes only clear the dirty flag.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicFrameBindingImpl extends ActivityPicFrameBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivPicFrameBack, 1);
    sViewsWithIds.put(R.id.ivPicFrameConfirm, 2);
    // R.id.container5 fills slot 3, which becomes rootContainer, and R.id.flPicFrame in slot 4
    // becomes frameLayout.
    sViewsWithIds.put(R.id.container5, 3);
    sViewsWithIds.put(R.id.flPicFrame, 4);
    sViewsWithIds.put(R.id.ivPicFrameImage, 5);
    sViewsWithIds.put(R.id.rvPicFrame, 6);
  }

  public long mDirtyFlags = -1L;

  public ActivityPicFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityPicFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not numeric order: 3, 4, 1, 2, 5, 6.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, replacing the -1 start value, and requestRebind then schedules the pass
        // that clears it.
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
