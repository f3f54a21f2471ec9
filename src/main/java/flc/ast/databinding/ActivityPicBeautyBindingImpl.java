/*
 * Builds an ActivityPicBeautyBinding from an inflated layout. A static table gives six view ids
 * array slots, mapBindings fills a seven-slot array, and the private constructor casts each slot
 * into its field. The layout has no variables or observable fields, so the dirty flag only tracks
 * the one empty binding pass.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicBeautyBindingImpl extends ActivityPicBeautyBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is the root, so ids start at 1. For example, R.id.sbWhitening lands in slot 6 and
    // becomes whiteningSeekBar.
    sViewsWithIds.put(R.id.ivPicBeautyBack, 1);
    sViewsWithIds.put(R.id.ivPicBeautyConfirm, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.ivPicBeautyImage, 4);
    sViewsWithIds.put(R.id.sbSkinning, 5);
    sViewsWithIds.put(R.id.sbWhitening, 6);
  }

  /**
   * -1 sets every bit, so work counts as pending from the start; executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public ActivityPicBeautyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityPicBeautyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.SeekBar) bindings[6]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Comes last, after every field is assigned, so the scheduled rebind sees a fully wired
    // binding.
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
    // Nothing is stored, and any id is reported as set.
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
