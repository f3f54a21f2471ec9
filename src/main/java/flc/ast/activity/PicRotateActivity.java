/*
 * Lets the user rotate one picture in 90° steps or mirror it, then save the transformed result to
 * the album. initView loads the picture named by the static picRotatePath on a background thread.
 * It uses the zoom image view only to get where the bitmap sits on screen, then hands the bitmap
 * and that rect to rotateView and hides the image view. Button clicks update rotateView's fields
 * and redraw it. Confirm re-renders the loaded bitmap into a new bitmap sized by rotateView's new
 * rect, scaled and rotated about its centre, and saves it as a PNG.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicRotateBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicRotateActivity extends BaseAc<ActivityPicRotateBinding> {

    /**
     * Source handed to Glide in initView, so it must be set before the activity starts.
     */
    public static String picRotatePath;
    private Bitmap mResultBitmap;
    /**
     * Current rotation in degrees, kept at 0, 90, 180 or 270.
     */
    private int currentAngel;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        currentAngel = 0;
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // The image is decoded at half the screen size; get() blocks, which is why this
                // runs in doBackground. On failure nothing is emitted and mResultBitmap stays
                // null.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    Bitmap bitmap = Glide.with(mContext).asBitmap()
                            .load(picRotatePath)
                            .submit(width, height)
                            .get();
                    emitter.onNext(bitmap);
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
                    // getBitmapRect is read right after fit-to-screen with zoom disabled, and that
                    // rect seeds rotateView.
                    mDataBinding.pictureView.setScaleEnabled(false);
                    mDataBinding.rotateView.setBitmap(bitmap, mDataBinding.pictureView.getBitmapRect());
                    // Resets rotateView to no rotation, flip, mirror or scaling for the new
                    // bitmap.
                    mDataBinding.rotateView.rotateAngle = 0;
                    mDataBinding.rotateView.flip = false;
                    mDataBinding.rotateView.mirror = false;
                    mDataBinding.rotateView.scale = 1.0f;
                    mDataBinding.rotateView.invalidate();
                    // INVISIBLE rather than GONE keeps the image view's layout space while only
                    // rotateView is seen.
                    mDataBinding.pictureView.setVisibility(View.INVISIBLE);
                }
            }
        });
        mDataBinding.confirmButton.setOnClickListener(this);
        mDataBinding.toolButton.setOnClickListener(this);
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicRotateBack) {//返回
            finish();
        } else if (id == R.id.ivPicRotateReserve) {//颠倒
            // Toggles mirroring, clears flip and reapplies currentAngel before redrawing.
            mDataBinding.rotateView.mirror ^= true;
            mDataBinding.rotateView.flip = false;
            mDataBinding.rotateView.rotateAngle = currentAngel;
            mDataBinding.rotateView.invalidate();
        } else if (id == R.id.ivPicRotate90) {//旋转90
            // Cycles 0 → 90 → 180 → 270 → 0.
            currentAngel += 90;
            if (currentAngel == 360) {
                currentAngel = 0;
            }
            mDataBinding.rotateView.rotateAngle = currentAngel;
            mDataBinding.rotateView.invalidate();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_pic_rotate;
    }

    @Override
    public void onClickCallback(View v) {
        // Skipped while no bitmap has loaded.
        if (v.getId() == R.id.ivPicRotateConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    RectF cropRect = mDataBinding.rotateView.getImageNewRect();
                    Bitmap finalBitmap =
                            Bitmap.createBitmap((int) cropRect.width(), (int) cropRect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(finalBitmap);
                    // Shifting right by one halves and rounds down; for example, width 401 gives
                    // 200.
                    int relativeLeft = mResultBitmap.getWidth() >> 1;
                    int relativeTop = mResultBitmap.getHeight() >> 1;
                    // Centres the unrotated bitmap in the output. For example, a 400×300 bitmap
                    // with a 300×400 new rect gives left -50 and top 50, so displayRect is (-50,
                    // 50, 350, 350). Rotating that by 90° about (150, 200) makes it fill the
                    // 300×400 output exactly.
                    float left = (cropRect.width() / 2) - relativeLeft;
                    float top = (cropRect.height() / 2) - relativeTop;
                    RectF displayRect = new RectF(left, top, left + mResultBitmap.getWidth(), top + mResultBitmap.getHeight());
                    canvas.save();
                    // Scale and rotation share the output's centre as pivot; drawing happens in
                    // this transformed space, and restore drops the transform before saving.
                    canvas.scale(mDataBinding.rotateView.getScaleX(), mDataBinding.rotateView.getScaleY(), cropRect.width() / 2, cropRect.height() / 2);
                    canvas.rotate(mDataBinding.rotateView.getRotateAngle(), cropRect.width() / 2, cropRect.height() / 2);
                    canvas.drawBitmap(mResultBitmap, new Rect(0, 0, mResultBitmap.getWidth(), mResultBitmap.getHeight()), displayRect, null);
                    canvas.restore();
                    emitter.onNext(ImageUtils.save2Album(finalBitmap, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File file) {
                    dismissDialog();
                    // A null file from save2Album means the save failed.
                    ToastUtils.b(file != null ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }
}
