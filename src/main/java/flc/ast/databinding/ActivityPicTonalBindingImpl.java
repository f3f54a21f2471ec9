/*
 * Binds the tonal screen's layout through a table that gives thirteen view ids slots 1 to 13.
 * mapBindings fills a fourteen-slot array from the root, and the private constructor casts each
 * slot into an ActivityPicTonalBinding field in the parent's parameter order. The layout declares
 * no variables or observed fields, so rebinding is reduced to one dirty bit.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pcjt.lp.cn.R;

public class ActivityPicTonalBindingImpl extends ActivityPicTonalBinding  {

    /**
     * In the slot numbering each FrameLayout is followed by its SeekBar, so Brightness takes 8 and
     * 9, Contrast 10 and 11, and Saturation 12 and 13.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPicTonalBack, 1);
        sViewsWithIds.put(R.id.ivPicTonalConfirm, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.ivAdjustImage, 4);
        sViewsWithIds.put(R.id.tvTintBrightness, 5);
        sViewsWithIds.put(R.id.tvTintContrast, 6);
        sViewsWithIds.put(R.id.tvTintSaturation, 7);
        sViewsWithIds.put(R.id.llBrightness, 8);
        sViewsWithIds.put(R.id.sbBrightness, 9);
        sViewsWithIds.put(R.id.llContrast, 10);
        sViewsWithIds.put(R.id.sbContrast, 11);
        sViewsWithIds.put(R.id.llSaturation, 12);
        sViewsWithIds.put(R.id.sbSaturation, 13);
    }

    public ActivityPicTonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots hold the root plus thirteen ids; R.id.sbContrast maps to 11, so bindings[11]
        // becomes sbContrast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ActivityPicTonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent groups views by type, so the slots are passed out of sequence: 8, 10, 12 for
        // the FrameLayouts, 9, 11, 13 for the SeekBars, and 5, 6, 7 for the tint views.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.valtaza.imgedit.view.imagezoom.ImageViewTouch) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Stores this binding on the root for later lookup, then overwrites the all-ones initial
        // flags with 1 and requests the first pass.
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
        // Returns true for any id and keeps nothing, since no variables exist to bind.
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
