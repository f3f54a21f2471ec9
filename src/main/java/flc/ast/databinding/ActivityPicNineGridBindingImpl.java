/*
 * Builds an ActivityPicNineGridBinding from an inflated layout. Four view ids map to slots 1 to 4,
 * mapBindings fills a five-slot array with the LinearLayout root at 0, and the private constructor
 * casts each slot into its field. The binding has no variables, so its only state is the dirty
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

public class ActivityPicNineGridBindingImpl extends ActivityPicNineGridBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPicNineGridBack, 1);
    // The picture takes slot 2 and confirm takes slot 4, so slot numbers do not follow the field
    // order; the private constructor passes slots 3, 1, 4, 2.
    sViewsWithIds.put(R.id.ivPicNineGridImage, 2);
    sViewsWithIds.put(R.id.cropImgView, 3);
    sViewsWithIds.put(R.id.ivPicNineGridConfirm, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityPicNineGridBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the root slot plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityPicNineGridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.valtaza.imgedit.view.CropImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[2]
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
    // Clearing under the lock makes hasPendingBindings report false until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
