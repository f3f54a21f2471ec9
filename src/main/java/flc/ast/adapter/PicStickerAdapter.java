/*
 * Lists stickers, drawing each StickerBean's icon into its row with Glide. Unlike the other
 * picture adapters, it keeps no selection state. Taps, if any, must be handled by whoever holds
 * the adapter.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.StickerBean;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicStickerAdapter extends StkProviderMultiAdapter<StickerBean> {
    public PicStickerAdapter() {
        super(1);

        // 空白布局
        addItemProvider(new StkEmptyProvider<StickerBean>(76));

        // Rows are drawn by StickerItemProvider, which declares view type 1.
        addItemProvider(new StickerItemProvider());
    }

    public class StickerItemProvider extends BaseItemProvider<StickerBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_sticker;
        }

        @Override
        public void convert(BaseViewHolder helper, StickerBean data) {
            ImageView ivFilterIcon = helper.getView(R.id.ivPicStickerShowImage);
            // getStickerIcon is passed straight to Glide, so any source Glide accepts can be used
            // for it.
            Glide.with(getContext()).load(data.getStickerIcon()).into(ivFilterIcon);
        }
    }
}
