/*
 * Builds an ActivityPicPuzzleBinding from an inflated layout. Five view ids map to slots 1 to 5,
 * mapBindings gathers them with the LinearLayout root into a six-slot array, and the private
 * constructor casts each into its field. There are no variables or observable fields, so a binding
 * pass only clears the dirty flag.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pcjt.lp.cn.R;

public class ActivityPicPuzzleBindingImpl extends ActivityPicPuzzleBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPicPuzzleBack, 1);
    sViewsWithIds.put(R.id.ivPicPuzzleConfirm, 2);
    sViewsWithIds.put(R.id.container, 3);
    // R.id.puzzleView fills slot 4 and is passed on as puzzleView, and R.id.rvPicPuzzle in slot 5
    // becomes puzzleList.
    sViewsWithIds.put(R.id.puzzleView, 4);
    sViewsWithIds.put(R.id.rvPicPuzzle, 5);
  }

  public long mDirtyFlags = -1L;

  public ActivityPicPuzzleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 counts root slot 0 plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPicPuzzleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.valtaza.jigsaw.puzzle.PuzzleView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Called after the fields are set, it marks the binding dirty and asks for a rebind.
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
    // No field listeners exist, so no change calls for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
