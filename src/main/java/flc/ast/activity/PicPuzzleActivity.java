/*
 * Arranges the pictures listed in the static picPuzzleList into a collage and saves it to the
 * album. initView sets a first layout sized to the picture count, loads every picture into
 * mBmpList on a background thread, then posts a PuzzleLayoutRunnable to the puzzle view. The
 * horizontal list offers every layout PuzzleUtils returns for that count. Picking a layout
 * rebuilds the puzzle view with the bitmaps already loaded, and confirm draws the whole puzzle
 * view into a PNG in the album.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.jigsaw.puzzle.PuzzleUtils;
import com.valtaza.jigsaw.puzzle.template.slant.NumberSlantLayout;
import com.valtaza.jigsaw.puzzle.template.straight.NumberStraightLayout;

import flc.ast.BaseAc;
import flc.ast.adapter.PicPuzzleAdapter;
import flc.ast.databinding.ActivityPicPuzzleBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicPuzzleActivity extends BaseAc<ActivityPicPuzzleBinding> {

    /**
     * Image paths to combine; they must be set before the activity starts, and the list size
     * decides which layouts are offered.
     */
    public static List<String> picPuzzleList;

    private int tmpStylePos;
    /**
     * Loaded bitmaps in picPuzzleList order, leaving out any that failed; filled on a worker
     * thread and reused on each layout change.
     */
    List<Bitmap> mBmpList;
    private PicPuzzleAdapter mStyleAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        tmpStylePos = 0;
        mBmpList = new ArrayList<>();
        // This runs before the style adapter exists and touches only the puzzle view and mBmpList.
        getPuzzleViewStyleImage();

        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);

        mDataBinding.puzzleList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mStyleAdapter = new PicPuzzleAdapter();
        mDataBinding.puzzleList.setAdapter(mStyleAdapter);
        mStyleAdapter.selectedPosition = tmpStylePos;
        mStyleAdapter.setList(PuzzleUtils.getPuzzleLayouts(picPuzzleList.size()));
        mStyleAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取模板图片
     */
    private void getPuzzleViewStyleImage() {
        // More than three pictures start on layout type 1, otherwise type 0, both with theme 0;
        // for example, 4 pictures give type 1.
        int type = picPuzzleList.size() > 3 ? 1 : 0;
        mDataBinding.puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(type, picPuzzleList.size(), 0));
        showDialog(getString(R.string.pic_handle_loading));
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                // Images that cannot be loaded are skipped, so mBmpList may hold fewer bitmaps
                // than the layout has pieces.
                for (String path : picPuzzleList) {
                    Bitmap bitmap = getScaleBitmap(path, width, height);
                    if (bitmap != null) {
                        mBmpList.add(bitmap);
                    }
                }
                emitter.onNext(true);
            }

            @Override
            public void accept(Boolean isOk) {
                dismissDialog();
                // Runs after all loads finish and the dialog closes; posting queues the runnable
                // on the puzzle view's thread instead of running it inside this callback.
                mDataBinding.puzzleView.post(new PuzzleLayoutRunnable(PicPuzzleActivity.this));
            }
        });
    }

    /**
     * Loads a bitmap fitted within width×height through Glide, blocking the calling thread. If
     * Glide fails, it decodes the file directly and stretches it to exactly width×height, ignoring
     * the aspect ratio; it returns null if both fail.
     */
    private Bitmap getScaleBitmap(String url, int width, int height) {
        try {
            Bitmap bitmap = Glide.with(this).asBitmap()
                    .load(url)
                    .submit(width, height)
                    .get();
            return bitmap;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Bitmap srcBitmap = BitmapFactory.decodeFile(url);
            return srcBitmap == null ? null : Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicPuzzleConfirm) {
            showDialog(getString(R.string.save_loading));
            // Clears the view's handling state and requests a redraw on the main thread before the
            // view is captured in the background.
            mDataBinding.puzzleView.clearHandling();
            mDataBinding.puzzleView.invalidate();
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    Bitmap b = ImageUtils.view2Bitmap(mDataBinding.puzzleView);
                    emitter.onNext(ImageUtils.save2Album(b, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File file) {
                    dismissDialog();
                    ToastUtils.b(file != null ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_pic_puzzle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicPuzzleBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        int type = 0;
        int theme = 0;
        // Slant layouts map to type 0 and straight layouts to type 1, the same codes
        // getPuzzleViewStyleImage uses; any other item keeps type 0 and theme 0.
        if (mStyleAdapter.getItem(position) instanceof NumberSlantLayout) {
            type = 0;
            theme = ((NumberSlantLayout) mStyleAdapter.getItem(position)).getTheme();
        } else if (mStyleAdapter.getItem(position) instanceof NumberStraightLayout) {
            type = 1;
            theme = ((NumberStraightLayout) mStyleAdapter.getItem(position)).getTheme();
        }
        mDataBinding.puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(type, picPuzzleList.size(), theme));
        // Re-adds the bitmaps loaded so far, so a click made before loading finishes sees a
        // partial mBmpList.
        mDataBinding.puzzleView.addPieces(mBmpList);
        tmpStylePos = position;
        mStyleAdapter.selectedPosition = position;
        // A full refresh is used so both the old and the new highlighted item redraw.
        mStyleAdapter.notifyDataSetChanged();
    }

}
