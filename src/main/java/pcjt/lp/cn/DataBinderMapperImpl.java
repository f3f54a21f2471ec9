/*
 * Picks the binding class for an inflated layout and checks that the root's tag fits it. The
 * static block registers 19 layouts through put. For each layout, put stores both the expected
 * root tag and a constructor reference under the layout id, so TAGS and FACTORIES hold the same
 * keys. getDataBinder looks the tag up first, and only a known layout with a matching tag reaches
 * its factory. getLayoutId reads the same table the other way round, from tag to id.
 */
package pcjt.lp.cn;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import flc.ast.databinding.ActivityMainBindingImpl;
import flc.ast.databinding.ActivityPicBeautyBindingImpl;
import flc.ast.databinding.ActivityPicFilterBindingImpl;
import flc.ast.databinding.ActivityPicFrameBindingImpl;
import flc.ast.databinding.ActivityPicMosaicBindingImpl;
import flc.ast.databinding.ActivityPicNineGridBindingImpl;
import flc.ast.databinding.ActivityPicPaintBrushBindingImpl;
import flc.ast.databinding.ActivityPicPuzzleBindingImpl;
import flc.ast.databinding.ActivityPicRotateBindingImpl;
import flc.ast.databinding.ActivityPicRoundBindingImpl;
import flc.ast.databinding.ActivityPicSplitBindingImpl;
import flc.ast.databinding.ActivityPicStickerBindingImpl;
import flc.ast.databinding.ActivityPicTailorBindingImpl;
import flc.ast.databinding.ActivityPicTextBindingImpl;
import flc.ast.databinding.ActivityPicTonalBindingImpl;
import flc.ast.databinding.ActivityScreenResultBindingImpl;
import flc.ast.databinding.FragmentBeautifyBindingImpl;
import flc.ast.databinding.FragmentEditBindingImpl;
import flc.ast.databinding.FragmentHomeBindingImpl;

/**
 * The app's mapper, as the data binding compiler would generate it: each bound layout's id to its
 * binding. A bound layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Matches each binding's public (component, root) constructor, so ActivityMainBindingImpl::new
     * and the others fit it.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<String> TAGS = new SparseArray<>();
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    /**
     * With the name fragment_home the stored tag is "layout/fragment_home_0"; a second put with
     * the same id replaces both entries.
     */
    private static void put(int layoutId, String name, Factory factory) {
        TAGS.put(layoutId, "layout/" + name + "_0");
        FACTORIES.put(layoutId, factory);
    }

    static {
        put(R.layout.activity_main, "activity_main", ActivityMainBindingImpl::new);
        put(R.layout.fragment_home, "fragment_home", FragmentHomeBindingImpl::new);
        put(R.layout.fragment_edit, "fragment_edit", FragmentEditBindingImpl::new);
        put(R.layout.fragment_beautify, "fragment_beautify", FragmentBeautifyBindingImpl::new);
        put(R.layout.activity_pic_tailor, "activity_pic_tailor", ActivityPicTailorBindingImpl::new);
        put(R.layout.activity_pic_tonal, "activity_pic_tonal", ActivityPicTonalBindingImpl::new);
        put(R.layout.activity_pic_round, "activity_pic_round", ActivityPicRoundBindingImpl::new);
        put(R.layout.activity_pic_text, "activity_pic_text", ActivityPicTextBindingImpl::new);
        put(R.layout.activity_pic_split, "activity_pic_split", ActivityPicSplitBindingImpl::new);
        put(R.layout.activity_pic_puzzle, "activity_pic_puzzle", ActivityPicPuzzleBindingImpl::new);
        put(R.layout.activity_pic_rotate, "activity_pic_rotate", ActivityPicRotateBindingImpl::new);
        put(R.layout.activity_pic_nine_grid, "activity_pic_nine_grid", ActivityPicNineGridBindingImpl::new);
        put(R.layout.activity_pic_filter, "activity_pic_filter", ActivityPicFilterBindingImpl::new);
        put(R.layout.activity_pic_sticker, "activity_pic_sticker", ActivityPicStickerBindingImpl::new);
        put(R.layout.activity_pic_paint_brush, "activity_pic_paint_brush", ActivityPicPaintBrushBindingImpl::new);
        put(R.layout.activity_pic_frame, "activity_pic_frame", ActivityPicFrameBindingImpl::new);
        put(R.layout.activity_pic_mosaic, "activity_pic_mosaic", ActivityPicMosaicBindingImpl::new);
        put(R.layout.activity_pic_beauty, "activity_pic_beauty", ActivityPicBeautyBindingImpl::new);
        put(R.layout.activity_screen_result, "activity_screen_result", ActivityScreenResultBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expected = TAGS.get(layoutId);
        // An unregistered layout id gives null rather than an error.
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root carries no tag fails here, before the comparison below.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must equal the registered one exactly; for example, a fragment_edit root passed
        // with the fragment_home id is rejected with both tags in the message.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        // FACTORIES has an entry for every id in TAGS, since put writes both, so this lookup does
        // not return null here.
        return FACTORIES.get(layoutId).create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every call gives null, whatever the views or id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A linear scan over the 19 registered tags; the first value equal to the tag gives its
        // key, and a null or unknown tag falls through to 0.
        for (int i = 0; i < TAGS.size(); i++) {
            if (TAGS.valueAt(i).equals(tag)) {
                return TAGS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; any other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // An empty list: this mapper names no other mappers.
        return new ArrayList<>(0);
    }
}
