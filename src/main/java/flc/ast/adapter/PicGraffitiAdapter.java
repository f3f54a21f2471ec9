/*
 * Shows a row of colour swatches for graffiti colours, one per TextBean. Each swatch's background
 * comes from the bean's colour string, and the selection mark follows the bean's selected flag.
 * The caller must change those flags and refresh for the mark to move.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.TextBean;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicGraffitiAdapter extends StkProviderMultiAdapter<TextBean> {
    public PicGraffitiAdapter() {
        super(1);
        addItemProvider(new StkEmptyProvider<TextBean>(31));
        addItemProvider(new GraffitiItemProvider());
    }

    public class GraffitiItemProvider extends BaseItemProvider<TextBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_graffiti;
        }

        @Override
        public void convert(BaseViewHolder helper, TextBean data) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every bean needs a valid colour string such as "#FF0000".
            helper.setBackgroundColor(R.id.flPicGraffitiBg, Color.parseColor(data.getTextColor()));
            helper.setGone(R.id.viewPicGraffitiSelector, !data.isSelected());
        }
    }
}
