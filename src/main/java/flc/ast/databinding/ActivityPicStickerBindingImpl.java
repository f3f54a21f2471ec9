/*
 * Ties the sticker screen's layout to its binding fields through a table that places seven view
 * ids in slots 1 to 7. mapBindings collects those views from the root into an eight-slot array,
 * and the private constructor casts each slot for the parent constructor. Since the layout has no
 * variables or observed fields, one dirty bit is all the rebind cycle keeps.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicStickerBindingImpl extends ActivityPicStickerBinding  {

    /**
     * Maps each view id to its array slot; slot 0 stays free for the root view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPicStickerBack, 1);
        sViewsWithIds.put(R.id.ivPicStickerConfirm, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.flPicSticker, 4);
        sViewsWithIds.put(R.id.ivPicStickerImage, 5);
        sViewsWithIds.put(R.id.stickerView, 6);
        sViewsWithIds.put(R.id.rvPicSticker, 7);
    }

    public ActivityPicStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover the root plus seven ids; R.id.stickerView maps to 6, so bindings[6] is
        // cast to StickerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityPicStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order, so the FrameLayout in slot 4 is the second
        // view argument, right after container.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.valtaza.imgedit.view.StickerView) bindings[6]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing a value.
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
