/*
 * Lists puzzle layouts as small SquarePuzzleView previews. The previews cannot be touched and
 * always draw their inner and outer lines. The row at the public selectedPosition gets a blue line
 * colour and all others a semi-transparent grey. The caller changes selectedPosition and refreshes
 * rows to move the highlight.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.jigsaw.puzzle.PuzzleLayout;
import com.valtaza.jigsaw.puzzle.SquarePuzzleView;

import pcjt.lp.cn.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PicPuzzleAdapter extends StkProviderMultiAdapter<PuzzleLayout> {

    /**
     * Defaults to 0, so the first layout is highlighted until the caller sets another position.
     */
    public int selectedPosition;

    public PicPuzzleAdapter() {
        super(1);
        addItemProvider(new StkEmptyProvider<PuzzleLayout>(50));
        addItemProvider(new PuzzleItemProvider());
    }

    public class PuzzleItemProvider extends BaseItemProvider<PuzzleLayout> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_puzzle;
        }

        @Override
        public void convert(BaseViewHolder helper, PuzzleLayout data) {
            SquarePuzzleView puzzleView = helper.getView(R.id.styleImage);
            puzzleView.setNeedDrawLine(true);
            puzzleView.setNeedDrawOuterLine(true);
            // Touch is turned off so the preview serves only as a picture inside the list row.
            puzzleView.setTouchEnable(false);
            puzzleView.setPuzzleLayout(data);

            // Both colours are set on every bind because recycled views keep the colour from their
            // previous row.
            if (selectedPosition == helper.getAdapterPosition()) {
                puzzleView.setLineColor(Color.parseColor("#436EFA"));
            } else {
                puzzleView.setLineColor(Color.parseColor("#80333333"));
            }
        }
    }
}
