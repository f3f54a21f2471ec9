/*
 * Joins the pictures listed in the static picSplitList, which a caller fills before starting the
 * screen, into one long image, either stacked top to bottom or placed side by side.
 * getLongFigureImage decodes each file in the background and turns it by its EXIF rotation. It
 * then folds each picture into a running result with pintu (vertical) or horizontalPintu
 * (horizontal). accept shows that result and keeps it in mLongFigureBitmap. The direction button
 * flips hasVertical and rebuilds from the files, and confirm saves mLongFigureBitmap to the album
 * as PNG.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicSplitBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.List;

import pcjt.lp.cn.R;

import stark.common.basic.utils.RxUtil;

public class PicSplitActivity extends BaseAc<ActivityPicSplitBinding> {
    public static List<String> picSplitList;

    /**
     * Set in the background work when memory runs out and read in accept to warn the user; it is
     * reset at the start of each build.
     */
    private boolean isPicTooLarge;
    /**
     * true joins top to bottom and false joins left to right; initView starts it at true.
     */
    private boolean hasVertical;

    /**
     * The last joined image shown on screen; the confirm save writes this bitmap.
     */
    private Bitmap mLongFigureBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_split;
    }

    private void getLongFigureImage(boolean vertical) {
        String picType = getString(R.string.handling);
        showDialog(picType);
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                isPicTooLarge = false;
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(picSplitList.get(0));
                    // The first picture is the starting result, and each following picture is
                    // joined onto it in list order.
                    bitmap = ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(picSplitList.get(0)), bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                    for (int i = 1; i < picSplitList.size(); i++) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(picSplitList.get(i));
                        bitmap1 = ImageUtils.rotate(bitmap1, ImageUtils.getRotateDegree(picSplitList.get(i)), bitmap1.getWidth() / 2, bitmap1.getHeight() / 2, true);
                        if (vertical) {
                            bitmap = pintu(bitmap, bitmap1);
                        } else {
                            bitmap = horizontalPintu(bitmap, bitmap1);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // bitmap keeps whatever it held when memory ran out, possibly a partial join
                    // or null, so accept may show that next to the warning.
                    isPicTooLarge = true;
                } catch (NullPointerException e) {
                    // A picture that cannot be decoded leaves nothing to show.
                    bitmap = null;
                }
                emitter.onNext(bitmap);
            }

            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                if (isPicTooLarge) {
                    ToastUtils.b(R.string.pic_is_too_large);
                }
                if (bitmap != null) {
                    mDataBinding.scaleImgView.setImage(ImageSource.bitmap(bitmap));
                    mLongFigureBitmap = bitmap;
                }
            }
        });
    }

    /**
     * Places bitmap2 to the right of bitmap1 at a common height capped at 1024. When the heights
     * differ, height2 holds a width: bitmap2's width scaled to height1. E.g. bitmap1 2000x3000
     * goes to ImageUtils.h with 682x1024 (2000*1024/3000). A bitmap2 of 800x400 then gives
     * 800*1024/400 = 2048, so the result is bitmap1's width plus 2048 wide and 1024 tall. bitmap2
     * is drawn at x = bitmap1's width.
     */
    private Bitmap horizontalPintu(Bitmap bitmap1, Bitmap bitmap2) {
        int max = 1024;
        Bitmap result = null;
        int height1 = bitmap1.getHeight();
        if (height1 > max) {
            bitmap1 = ImageUtils.h(bitmap1, bitmap1.getWidth() * max / bitmap1.getHeight(), max, true);
            height1 = max;
        }
        int height2 = bitmap2.getHeight();
        if (height2 != height1) {
            height2 = bitmap2.getWidth() * height1 / bitmap2.getHeight();
            result = Bitmap.createBitmap(bitmap1.getWidth() + height2, height1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            bitmap2 = ImageUtils.h(bitmap2, height2, height1, true);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        } else {
            // With equal heights bitmap2 is used as it is, and the result width is simply the two
            // widths added.
            height2 = bitmap1.getWidth();
            result = Bitmap.createBitmap(bitmap2.getWidth() + height2, height1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        }

        return result;
    }

    /**
     * Vertical counterpart of horizontalPintu, with a common width capped at 1024. w2 holds
     * bitmap2's height scaled to w1. E.g. a 720x1280 bitmap2 under w1 = 1024 gives 1280*1024/720 =
     * 1820 by integer division. The result is then 1024 wide and bitmap1's height plus 1820 tall,
     * with bitmap2 drawn below bitmap1.
     */
    private Bitmap pintu(Bitmap bitmap1, Bitmap bitmap2) {
        int max = 1024;
        Bitmap result = null;
        int w1 = bitmap1.getWidth();
        if (w1 > max) {
            bitmap1 = ImageUtils.h(bitmap1, max, bitmap1.getHeight() * max / bitmap1.getWidth(), true);
            w1 = max;
        }
        int w2 = bitmap2.getWidth();
        if (w2 != w1) {
            w2 = bitmap2.getHeight() * w1 / bitmap2.getWidth();
            result = Bitmap.createBitmap(w1, bitmap1.getHeight() + w2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            bitmap2 = ImageUtils.h(bitmap2, w1, w2, true);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        } else {
            // With equal widths the two heights are added as they are.
            w2 = bitmap1.getHeight();
            result = Bitmap.createBitmap(w1, bitmap2.getHeight() + w2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        }
        return result;
    }


    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        isPicTooLarge = false;
        hasVertical = true;
        // The first build is vertical.
        getLongFigureImage(hasVertical);
        mDataBinding.ivPicSplitBack.setOnClickListener(this);
        mDataBinding.ivPicSplitConfirm.setOnClickListener(this);
        mDataBinding.ivPicSplitDirection.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicSplitBack) {
            finish();
        } else if (id == R.id.ivPicSplitDirection) {
            hasVertical = !hasVertical;
            // Each toggle decodes every file again instead of reusing the shown result, because
            // the join direction changes how every picture is scaled.
            getLongFigureImage(hasVertical);
            if (hasVertical) {
                mDataBinding.ivPicSplitDirection.setImageResource(R.drawable.aaheng);
            } else {
                mDataBinding.ivPicSplitDirection.setImageResource(R.drawable.aashu);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.ivPicSplitConfirm) {
            String picType = getString(R.string.save_loading);
            showDialog(picType);
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // Saved as PNG; a null file selects the failure message.
                    emitter.onNext(ImageUtils.save2Album(mLongFigureBitmap, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File s) {
                    dismissDialog();
                    ToastUtils.b(s != null ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }
}
