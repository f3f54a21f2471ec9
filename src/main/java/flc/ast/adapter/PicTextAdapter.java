/*
 * Shows colour swatches for text colours, one per TextBean. Each swatch's background comes from
 * the bean's colour string, and its mark follows the bean's selected flag.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.TextBean;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicTextAdapter extends StkProviderMultiAdapter<TextBean> {
    public PicTextAdapter() {
        super(8);
        addItemProvider(new StkEmptyProvider<TextBean>(31));
        addItemProvider(new TextItemProvider());
    }

    public class TextItemProvider extends BaseItemProvider<TextBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_text;
        }

        @Override
        public void convert(BaseViewHolder helper, TextBean data) {
            // An unparseable colour string makes Color.parseColor throw IllegalArgumentException,
            // so every bean needs a valid string such as "#FFFFFF".
            helper.setBackgroundColor(R.id.flPicTextBg, Color.parseColor(data.getTextColor()));
            // The mark appears only while the bean's selected flag is true, so the caller updates
            // flags and refreshes rows.
            helper.setGone(R.id.viewPicTextSelector, !data.isSelected());
        }
    }
}
