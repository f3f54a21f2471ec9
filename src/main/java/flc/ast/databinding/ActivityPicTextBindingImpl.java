/*
 * Connects the text screen's layout to its binding fields by mapping seven view ids to slots 1 to
 * 7. mapBindings gathers those views from the root into an eight-slot array, and the private
 * constructor casts each slot for the parent. The layout has no variables or observed fields, so
 * the rebind cycle only sets and clears one dirty bit.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicTextBindingImpl extends ActivityPicTextBinding  {

    /**
     * Slot 0 is reserved for the root, so the first listed id takes slot 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPicTextBack, 1);
        sViewsWithIds.put(R.id.ivPicTextConfirm, 2);
        sViewsWithIds.put(R.id.ivPicTextImage, 3);
        sViewsWithIds.put(R.id.txtStickerView, 4);
        sViewsWithIds.put(R.id.etPicTextContent, 5);
        sViewsWithIds.put(R.id.ivPicTextRight, 6);
        sViewsWithIds.put(R.id.rvPicText, 7);
    }

    public ActivityPicTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 8; R.id.etPicTextContent maps to slot 5, so bindings[5] is cast to
        // StkEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityPicTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The edit text comes first because the parent's parameter order starts with it, even
        // though it sits in slot 5.
        super(bindingComponent, root, 0
            , (stark.common.basic.view.StkEditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.valtaza.imgedit.view.TextStickerView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting bit 0 marks the binding dirty; requestRebind then schedules executeBindings to
        // clear it.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
