/*
 * Binds a list of FilterBean items to filter rows that show a Glide-loaded thumbnail, a name and a
 * selection mark. Selection lives in each bean's selected flag, so the caller must update those
 * flags and refresh rows for the mark to move. The row at adapter position 0 is treated
 * differently from all others.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.FilterBean;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicFilterAdapter extends StkProviderMultiAdapter<FilterBean> {
    public PicFilterAdapter() {
        super(1);

        // 空白布局
        addItemProvider(new StkEmptyProvider<FilterBean>(82));

        // Rows are drawn by FilterItemProvider, which declares view type 1.
        addItemProvider(new FilterItemProvider());
    }

    public class FilterItemProvider extends BaseItemProvider<FilterBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_filter;
        }

        @Override
        public void convert(BaseViewHolder helper, FilterBean data) {
            ImageView ivFilterIcon = helper.getView(R.id.ivPicFilterShowImage);
            Glide.with(getContext()).load(data.getFilterIcon()).into(ivFilterIcon);

            helper.setText(R.id.tvPicFilterName, data.getFilterName());
            // Position 0 always hides both the name and the selection mark, even when its bean is
            // flagged selected.
            if (helper.getAdapterPosition() == 0) {
                helper.setGone(R.id.tvPicFilterName, true);
                helper.setGone(R.id.ivPicFilterSelector, true);
            } else {
                helper.setGone(R.id.tvPicFilterName, false);
                // For every other row the mark is shown only while the bean's selected flag is
                // true.
                helper.setGone(R.id.ivPicFilterSelector, !data.isSelected());
            }
        }
    }
}
