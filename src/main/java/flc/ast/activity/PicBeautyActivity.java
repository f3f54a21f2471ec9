/*
 * Loads the picked picture in the background and keeps it unchanged as the source. On every move
 * of either bar it rebuilds the shown picture from that source with both bars' current values, so
 * the effects never stack. beauty returns a new bitmap and leaves its input alone, while smooth
 * rewrites a pixel array in place using one summed-area table per channel. Confirm saves the last
 * result as a PNG to the album in the background, behind a loading dialog.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicBeautyBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Beauty: the skinning bar smooths the picture, keeping its edges, and the whitening bar lightens
 * it; confirm saves the result.
 */
public class PicBeautyActivity extends BaseAc<ActivityPicBeautyBinding> implements SeekBar.OnSeekBarChangeListener {

    /**
     * Set by the picker screen before this screen starts, and read once when loading.
     */
    public static String picBeautyPath;
    /**
     * The loaded picture, never modified; every adjustment starts from it, and null means loading
     * has not finished.
     */
    private Bitmap mResultBitmap;
    /**
     * The last adjusted picture; it stays null until a bar moves after loading, and confirm checks
     * for that before saving.
     */
    private Bitmap mBeautyBitmap;

    /**
     * A pixel whose neighbourhood mean differs from it by this or more in any channel is on an edge
     * and stays.
     */
    private static final int EDGE_THRESHOLD = 40;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_beauty;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // Asks Glide for half the screen's width and height, which keeps the per-pixel
                // work in beauty smaller than at full screen size.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    // get() blocks this background thread until the load ends; on failure nothing
                    // is emitted, mResultBitmap stays null and the bars have no effect.
                    emitter.onNext(Glide.with(mContext).asBitmap().load(picBeautyPath).submit(width, height).get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                    mDataBinding.pictureView.setImageBitmap(bitmap);
                    mDataBinding.pictureView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    // The picture is fitted to the view with zoom turned off, so the view only
                    // displays it.
                    mDataBinding.pictureView.setScaleEnabled(false);
                }
            }
        });
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);
        mDataBinding.skinningSeekBar.setOnSeekBarChangeListener(this);
        mDataBinding.whiteningSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen here; every other view goes on to the base class handler.
        if (v.getId() == R.id.ivPicBeautyBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicBeautyConfirm) {
            // Confirm before any bar has moved after loading stops here and passes
            // R.string.pic_tonal_tips to ToastUtils.b.
            if (mBeautyBitmap == null) {
                ToastUtils.b(R.string.pic_tonal_tips);
                return;
            }
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // A null result from save2Album selects the failure string in accept.
                    emitter.onNext(ImageUtils.save2Album(mBeautyBitmap, Bitmap.CompressFormat.PNG));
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
            return;
        }
        // Both bars are read, not just the one that moved, so each result applies both current
        // settings to the untouched source.
        mBeautyBitmap = beauty(mResultBitmap, mDataBinding.skinningSeekBar.getProgress(), mDataBinding.whiteningSeekBar.getProgress());
        mDataBinding.pictureView.setImageBitmap(mBeautyBitmap);
    }

    /**
     * The picture smoothed by skinning (0 to 100: the blur radius and how much of it shows) and
     * lightened by whitening (0 to 100) along a log curve that keeps black and white.
     */
    public static Bitmap beauty(Bitmap src, int skinning, int whitening) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        if (skinning > 0) {
            // Skinning sets both the radius and the strength: 50 gives r = 1 + 50/20 = 3 (integer
            // division), a 7x7 window, and amount 0.5; 100 gives r 6 and amount 1, which replaces
            // non-edge pixels with their mean; 1 to 19 give r 1.
            smooth(pixels, w, h, 1 + skinning / 20, skinning / 100f);
        }
        if (whitening > 0) {
            int[] curve = new int[256];
            // beta runs from 1.1 at whitening 1 to 11 at 100. The curve maps 0 to 0 and 255 to 255
            // and raises the mid-tones: at beta 11, v 128 gives 255·ln(1 + 10·0.502)/ln 11 ≈
            // 255·1.795/2.398 ≈ 191.
            double beta = 1 + whitening / 10.0;
            for (int v = 0; v < 256; v++) {
                curve[v] = (int) Math.round(255 * Math.log(v / 255.0 * (beta - 1) + 1) / Math.log(beta));
            }
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // The table is built once per call, so each pixel needs only three lookups; alpha
                // is kept as it was.
                pixels[i] = Color.argb(Color.alpha(p), curve[Color.red(p)], curve[Color.green(p)], curve[Color.blue(p)]);
            }
        }
        // Builds a new bitmap from the adjusted array; src keeps its pixels because getPixels
        // copied them out.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Mixes each pixel's three channels towards the means of its (2r+1)x(2r+1) neighbourhood by
     * amount, where every channel is closer to its mean than EDGE_THRESHOLD; other pixels stay.
     */
    private static void smooth(int[] pixels, int w, int h, int r, float amount) {
        // One table per channel, with an extra zero row and column, so entry (y+1, x+1) holds the
        // sum of rows 0..y and columns 0..x and windows touching the top or left edge need no
        // special case. A channel sum is at most 255·w·h, which fits an int while the picture
        // stays under about 8.4 million pixels.
        int[][] sums = new int[3][(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                int[] channels = {Color.red(p), Color.green(p), Color.blue(p)};
                for (int c = 0; c < 3; c++) {
                    int[] s = sums[c];
                    // This pixel, plus the sum above it, plus the sum to its left, minus the
                    // top-left block that was counted twice.
                    s[(y + 1) * (w + 1) + x + 1] = channels[c] + s[y * (w + 1) + x + 1] + s[(y + 1) * (w + 1) + x] - s[y * (w + 1) + x];
                }
            }
        }
        int[] out = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            // The window is clipped to the picture, so near borders it holds fewer pixels: at
            // (0,0) with r 3 it spans rows and columns 0 to 3, count 16.
            int y0 = Math.max(0, y - r);
            int y1 = Math.min(h, y + r + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r);
                int x1 = Math.min(w, x + r + 1);
                int count = (y1 - y0) * (x1 - x0);
                int p = pixels[y * w + x];
                int[] channels = {Color.red(p), Color.green(p), Color.blue(p)};
                int[] means = new int[3];
                boolean edge = false;
                for (int c = 0; c < 3; c++) {
                    int[] s = sums[c];
                    // Four table reads give the window's sum in constant time for any r; integer
                    // division truncates the mean.
                    means[c] = (s[y1 * (w + 1) + x1] - s[y0 * (w + 1) + x1] - s[y1 * (w + 1) + x0] + s[y0 * (w + 1) + x0]) / count;
                    // A single channel at least EDGE_THRESHOLD from its mean is enough to mark the
                    // pixel as an edge.
                    edge |= Math.abs(means[c] - channels[c]) >= EDGE_THRESHOLD;
                }
                if (edge) {
                    out[y * w + x] = p;
                    continue;
                }
                for (int c = 0; c < 3; c++) {
                    // A linear mix towards the mean: channel 100, mean 130 and amount 0.5 give 100
                    // + 30·0.5 = 115.
                    channels[c] = Math.round(channels[c] + (means[c] - channels[c]) * amount);
                }
                out[y * w + x] = Color.argb(Color.alpha(p), channels[0], channels[1], channels[2]);
            }
        }
        // Writes the results back into the caller's array, from which beauty builds the bitmap.
        System.arraycopy(out, 0, pixels, 0, out.length);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
