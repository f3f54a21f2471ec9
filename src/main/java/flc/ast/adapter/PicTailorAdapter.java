/*
 * Lists crop ratio choices, each RatioItem giving a label and an icon resource. The public
 * selectedPosition decides which row is selected, and the caller sets it and refreshes rows to
 * change the choice. Selection is shown through the views' selected state, not by hiding or
 * showing a separate mark.
 */
package flc.ast.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.imgedit.model.RatioItem;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicTailorAdapter extends StkProviderMultiAdapter<RatioItem> {

    /**
     * Defaults to 0, so the first ratio appears chosen until the caller sets another position.
     */
    public int selectedPosition;

    public PicTailorAdapter() {
        super(1);
        addItemProvider(new StkEmptyProvider<RatioItem>(70));
        addItemProvider(new TailorItemProvider());
    }

    public class TailorItemProvider extends BaseItemProvider<RatioItem> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_tailor;
        }

        @Override
        public void convert(BaseViewHolder helper, RatioItem data) {
            helper.setText(R.id.tvPicTailorName, data.getText());
            // getIcon must be a drawable resource id, as it goes to setImageResource.
            helper.setImageResource(R.id.ivPicTailorIcon, data.getIcon());

            // Both the label and its background are given the selected state together. The else
            // branch resets them because recycled rows would otherwise keep the state of an
            // earlier row.
            if (helper.getAdapterPosition() == selectedPosition) {
                helper.getView(R.id.tvPicTailorName).setSelected(true);
                helper.getView(R.id.llPicTailorBg).setSelected(true);
            } else {
                helper.getView(R.id.tvPicTailorName).setSelected(false);
                helper.getView(R.id.llPicTailorBg).setSelected(false);
            }
        }
    }
}
