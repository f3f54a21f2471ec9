/*
 * Binds the rotate screen's layout to typed view fields through a static id-to-slot table.
 * mapBindings fills an eight-slot array from the root view, and the private constructor casts each
 * slot into the matching parent field. The layout has no variables or observed fields, so the
 * rebind cycle tracks one dirty bit: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicRotateBindingImpl extends ActivityPicRotateBinding  {

    /**
     * Shared by every instance; slot 0 is kept for the root view, so seven ids fill slots 1 to 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPicRotateBack, 1);
        sViewsWithIds.put(R.id.ivPicRotateConfirm, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.ivPicRotateImage, 4);
        sViewsWithIds.put(R.id.rotateImgView, 5);
        sViewsWithIds.put(R.id.ivPicRotate90, 6);
        sViewsWithIds.put(R.id.ivPicRotateReserve, 7);
    }

    public ActivityPicRotateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of length 8 whose slot i holds the view whose id
        // maps to i; for example R.id.container lands in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityPicRotateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields. Slots are passed in the parent constructor's parameter
        // order, not slot order, so slot 6 (ivPicRotate90) is the second view argument.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.valtaza.imgedit.view.RotateImageView) bindings[5]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initializers have already set all 64 bits by this point; this call during
                // construction narrows that to 1, and any nonzero value counts as pending.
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
