/*
 * Loads one picture, whose path a caller puts in the static picRoundPath before starting the
 * screen, and shows it in a zoom view whose corner radius follows a seek bar. Loading runs through
 * RxUtil: the Glide fetch blocks in doBackground, and the bitmap is applied to the view in accept.
 * Confirm captures the view's current rendering and writes it to the album as PNG. Back simply
 * closes the screen.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicRoundBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicRoundActivity extends BaseAc<ActivityPicRoundBinding> {
    public static String picRoundPath;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_round;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // Half the screen's width and height form the target size passed to Glide, e.g. a
                // 1080x2340 screen requests 540x1170, which keeps large photos small in memory.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    // get() blocks until Glide finishes, which is why it sits in the background
                    // callback; if it fails, nothing is emitted and the view stays empty.
                    Bitmap bitmap = Glide.with(mContext).asBitmap().load(picRoundPath).submit(width, height).get();
                    emitter.onNext(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mDataBinding.ivPicRoundImage.setImageBitmap(bitmap);
                    mDataBinding.ivPicRoundImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // Zoom is turned off, so the picture stays fitted to the screen while the
                    // radius changes.
                    mDataBinding.ivPicRoundImage.setScaleEnabled(false);
                }
            }
        });
        mDataBinding.ivPicRoundBack.setOnClickListener(this);
        mDataBinding.ivPicRoundConfirm.setOnClickListener(this);
        mDataBinding.sbRound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value goes straight to setRadius, so the bar's range in the layout
                // sets the largest radius.
                mDataBinding.ivPicRoundImage.setRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicRoundBack) {
            finish();
        } else {
            // Confirm is not handled here; its save runs in onClickCallback.
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.ivPicRoundConfirm) {
            String picType = getString(R.string.save_loading);
            showDialog(picType);
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // The bitmap comes from the view, not the loaded file, so the saved image has
                    // the on-screen size and look rather than the source resolution.
                    Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.ivPicRoundImage);
                    emitter.onNext(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File s) {
                    dismissDialog();
                    // A null file from save2Album selects the failure message.
                    ToastUtils.b(s != null ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }
}
