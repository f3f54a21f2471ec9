/*
 * Shows the image at picFramePath inside a layout whose background colour the user picks from
 * eight swatches, then saves that layout to the album as a PNG. initView loads a reduced-size
 * bitmap on a background thread and creates the swatch list and adapter. getTextData, called from
 * initData, fills that list and marks the first swatch selected, so initView must run before
 * initData. The selected swatch index is kept in tmpPos, and item clicks use it to clear the
 * previous selection. Saving renders frameLayout, with the picture and its background, into a
 * bitmap off the main thread.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicTextAdapter;
import flc.ast.bean.TextBean;
import flc.ast.databinding.ActivityPicFrameBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicFrameActivity extends BaseAc<ActivityPicFrameBinding> {

    private List<TextBean> mTextBeanList;
    private PicTextAdapter mPicTextAdapter;
    /**
     * Index of the selected swatch; it starts at 0 so the first colour (white) matches the
     * background set in getTextData.
     */
    private int tmpPos;
    /**
     * Static input that must be set before this activity starts; only the background load in
     * initView reads it.
     */
    public static String picFramePath;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_frame;
    }

    @Override
    public void initData() {
        getTextData();
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        mTextBeanList = new ArrayList<>();
        tmpPos = 0;
        RxUtil.create(new RxUtil.Callback<Bitmap>() {

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // The request size is half the screen in each dimension, e.g. a 1080x2340 screen
                // asks Glide for 540x1170.
                int screenWidth = DensityUtil.getWith(mContext) / 2;
                int screenHeight = DensityUtil.getHeight(mContext) / 2;
                try {
                    emitter.onNext(Glide.with(mContext).asBitmap().load(picFramePath).submit(screenWidth, screenHeight).get());
                } catch (ExecutionException | InterruptedException e) {
                    // No bitmap is emitted on failure, so the picture view is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mDataBinding.pictureView.setImageBitmap(bitmap);
                    mDataBinding.pictureView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // Zoom is turned off so the picture keeps its fit-to-screen placement inside
                    // the coloured frame.
                    mDataBinding.pictureView.setScaleEnabled(false);
                }
            }
        });
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);
        // Eight columns so all eight swatches from getTextData fit in a single row.
        mDataBinding.frameList.setLayoutManager(new GridLayoutManager(mContext, 8));
        mPicTextAdapter = new PicTextAdapter();
        mDataBinding.frameList.setAdapter(mPicTextAdapter);
        mPicTextAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPicFrameBack) {
            finish();
        } else {
            // Ids other than the back button go to the base class.
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicFrameConfirm) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // The view is captured as drawn, so the saved image includes the chosen
                    // background around the picture; save2Album returns null on failure, which
                    // accept reports as a failed save.
                    Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.frameLayout);
                    emitter.onNext(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG));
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
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The old swatch is cleared before the new one is set, so clicking the already selected
        // swatch leaves it selected.
        mPicTextAdapter.getItem(tmpPos).setSelected(false);
        mPicTextAdapter.getItem(position).setSelected(true);
        tmpPos = position;
        mPicTextAdapter.notifyDataSetChanged();
        // Swatch colours are stored as "#RRGGBB" strings, the form parseColor accepts.
        mDataBinding.frameLayout.setBackgroundColor(Color.parseColor(mPicTextAdapter.getItem(position).getTextColor()));
    }

    private void getTextData() {
        TextBeanUtil.addTextBean("#FFFFFF",mTextBeanList);
        TextBeanUtil.addTextBean("#000000",mTextBeanList);
        TextBeanUtil.addTextBean("#F44336",mTextBeanList);
        TextBeanUtil.addTextBean("#FF9800",mTextBeanList);
        TextBeanUtil.addTextBean("#FFEB3B",mTextBeanList);
        TextBeanUtil.addTextBean("#4CAF50",mTextBeanList);
        TextBeanUtil.addTextBean("#2196F3",mTextBeanList);
        TextBeanUtil.addTextBean("#9C27B0",mTextBeanList);

        // White matches swatch 0, the one marked selected next.
        mDataBinding.frameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mTextBeanList.get(tmpPos).setSelected(true);

        // The list is handed over after the selection flag is set, so the first swatch draws as
        // selected.
        mPicTextAdapter.setList(mTextBeanList);
    }
}
