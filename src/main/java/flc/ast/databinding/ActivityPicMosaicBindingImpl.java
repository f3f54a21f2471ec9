/*
 * Builds an ActivityPicMosaicBinding from an inflated layout. Eight view ids map to slots 1 to 8,
 * mapBindings gathers them into a nine-slot array with the LinearLayout root in slot 0, and the
 * private constructor casts each slot into its field. No variables or observable fields exist, so
 * each binding pass only resets the dirty flag.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class ActivityPicMosaicBindingImpl extends ActivityPicMosaicBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPicMosaicBack, 1);
    sViewsWithIds.put(R.id.ivPicMosaicConfirm, 2);
    sViewsWithIds.put(R.id.container5, 3);
    sViewsWithIds.put(R.id.ivPicMosaicImage, 4);
    sViewsWithIds.put(R.id.mosaicPaintView, 5);
    sViewsWithIds.put(R.id.rvPicMosaic, 6);
    // The erase button sits in slot 7 but is the fourth view argument in the constructor call,
    // right after confirm.
    sViewsWithIds.put(R.id.ivPicMosaicErase, 7);
    sViewsWithIds.put(R.id.sbPicMosaic, 8);
  }

  public long mDirtyFlags = -1L;

  public ActivityPicMosaicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 equals the root slot plus the eight table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPicMosaicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
        , (com.valtaza.imgedit.view.MosaicPaintView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.SeekBar) bindings[8]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Invoked only after all fields are set, so the pass it schedules sees complete bindings.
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
        // Nonzero from construction until executeBindings runs, and read under the lock its
        // writers hold.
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
