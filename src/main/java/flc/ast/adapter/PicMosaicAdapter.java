/*
 * Lists mosaic style icons given as plain strings loaded through Glide. The selection mark is
 * driven by the public selectedPosition field rather than by the items. The caller sets that field
 * and then refreshes the affected rows.
 */
package flc.ast.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.view.RoundImageView;

public class PicMosaicAdapter extends StkProviderMultiAdapter<String> {

    /**
     * Starts at 0, so the first row shows as selected until the caller changes it.
     */
    public int selectedPosition;

    public PicMosaicAdapter() {
        super(1);
        addItemProvider(new StkEmptyProvider<String>(31));
        addItemProvider(new MosaicItemProvider());
    }

    public class MosaicItemProvider extends BaseItemProvider<String> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_mosaic;
        }

        @Override
        public void convert(BaseViewHolder helper, String data) {
            RoundImageView ivMosaicIcon = helper.getView(R.id.ivPicMosaicIcon);
            Glide.with(getContext()).load(data).into(ivMosaicIcon);

            // The mark is hidden on every row whose position differs from selectedPosition,
            // leaving at most one row marked.
            helper.setGone(R.id.viewPicMosaicSelector, helper.getAdapterPosition() != selectedPosition);
        }
    }
}
