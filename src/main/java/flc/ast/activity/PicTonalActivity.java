/*
 * Adjusts a picture's brightness, contrast and saturation with three seek bars and saves the
 * result to the album. The picture at picTonalPath is loaded off the main thread at up to half the
 * screen size. Three tabs each show one bar and hide the others, and initData clicks the
 * brightness tab so it opens first. Any bar change builds one colour matrix from all three bars,
 * redraws the loaded bitmap through it into a new copy, and displays that copy. Confirm saves the
 * latest copy as PNG, or shows a tip if no adjustment has been made.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicTonalBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicTonalActivity extends BaseAc<ActivityPicTonalBinding> implements SeekBar.OnSeekBarChangeListener {

    public static String picTonalPath;
    /**
     * Loaded bitmap that every adjustment starts from, so successive changes do not stack.
     */
    private Bitmap mResultBitmap;
    /**
     * Latest adjusted copy; it stays null until the first bar change, which confirm checks.
     */
    private Bitmap adjustBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_tonal;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);

        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;

                try {
                    Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(picTonalPath)
                            .submit(width, height).get();
                    emitter.onNext(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                    mDataBinding.ivAdjustImage.setImageBitmap(bitmap);
                    //先适应屏幕
                    mDataBinding.ivAdjustImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                }
            }
        });

        mDataBinding.ivPicTonalBack.setOnClickListener(this);
        mDataBinding.ivPicTonalConfirm.setOnClickListener(this);
        mDataBinding.tvTintBrightness.setOnClickListener(this);
        mDataBinding.tvTintContrast.setOnClickListener(this);
        mDataBinding.tvTintSaturation.setOnClickListener(this);

        mDataBinding.sbBrightness.setOnSeekBarChangeListener(this);
        mDataBinding.sbContrast.setOnSeekBarChangeListener(this);
        mDataBinding.sbSaturation.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initData() {
        // performClick goes through the tab branch of onClick, so the brightness tab is selected
        // and its bar shown.
        mDataBinding.tvTintBrightness.performClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicTonalBack) {
            finish();
        } else if (id == R.id.tvTintBrightness) {
            initControl();
            mDataBinding.tvTintBrightness.setSelected(true);
            mDataBinding.llBrightness.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvTintContrast) {
            initControl();
            mDataBinding.tvTintContrast.setSelected(true);
            mDataBinding.llContrast.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvTintSaturation) {
            initControl();
            mDataBinding.tvTintSaturation.setSelected(true);
            mDataBinding.llSaturation.setVisibility(View.VISIBLE);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Clears every tab and hides every bar. Each tab branch calls this before selecting its own
     * tab, so only one bar is visible.
     */
    private void initControl() {
        mDataBinding.tvTintBrightness.setSelected(false);
        mDataBinding.tvTintContrast.setSelected(false);
        mDataBinding.tvTintSaturation.setSelected(false);
        mDataBinding.llBrightness.setVisibility(View.GONE);
        mDataBinding.llContrast.setVisibility(View.GONE);
        mDataBinding.llSaturation.setVisibility(View.GONE);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicTonalConfirm) {
            if (adjustBitmap == null) {
                ToastUtils.b(R.string.pic_tonal_tips);
                return;
            }

            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // The copy currently on screen is saved as it is.
                    emitter.onNext(ImageUtils.save2Album(adjustBitmap, Bitmap.CompressFormat.PNG));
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
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 图片尚未加载完成时无法调整
        if (mResultBitmap == null) {
            // Neither the seekBar argument nor fromUser is used, so any progress change on any bar
            // rebuilds from all three bars.
            return;
        }
        // A new mutable copy is made on each change, so the result is always the loaded picture
        // plus the current settings.
        adjustBitmap = Bitmap.createBitmap(mResultBitmap.copy(Bitmap.Config.ARGB_8888, true));
        // All three bars apply together, in the order of their tabs.
        ColorMatrix cm = new ColorMatrix();
        // 设置亮度（value-127 ~ 127）
        float value = mDataBinding.sbBrightness.getProgress() - 127;
        cm.set(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0
        });
        // 设置对比度
        float c = (float) ((mDataBinding.sbContrast.getProgress() + 64) / 128.0);
        cm.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, 0,
                0, c, 0, 0, 0,
                0, 0, c, 0, 0,
                0, 0, 0, 1, 0}));
        // 饱和度
        ColorMatrix saturation = new ColorMatrix();
        // Progress 100 gives 1, unchanged, and 0 gives greyscale; this step is applied last.
        saturation.setSaturation((float) (mDataBinding.sbSaturation.getProgress() / 100.0));
        cm.postConcat(saturation);
        //画笔
        Paint paint = new Paint();
        //颜色矩阵
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        //新建画布（底稿）
        Canvas canvas = new Canvas(adjustBitmap);
        //绘制底稿
        canvas.drawBitmap(mResultBitmap, 0, 0, paint);
        mDataBinding.ivAdjustImage.setImageBitmap(adjustBitmap);
    }

    /**
     * Empty because the listener interface requires it; all the work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
