/*
 * Shows the image at picNineGridPath under a crop overlay, then on confirm cuts the cropped region
 * from the bitmap, splits it into a 3x3 grid and saves the nine tiles to the album as separate
 * PNGs. The bitmap is loaded off the main thread at up to half the screen size, and after it is
 * shown a CropInitRunnable is posted to the picture view. The crop rectangle is in view
 * coordinates, so it is mapped into bitmap coordinates with the inverse of the picture's display
 * matrix before cutting. Success is reported only if all nine tiles were saved.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.bean.ImageSplit;
import flc.ast.databinding.ActivityPicNineGridBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicNineGridActivity extends BaseAc<ActivityPicNineGridBinding> {

    /**
     * The displayed bitmap; the crop is cut from it, and confirm does nothing until it is loaded.
     */
    private Bitmap mResultBitmap;
    public static String picNineGridPath;
    /**
     * Replaced with the nine new tiles on each save.
     */
    private List<ImageSplit> mImageSplitList;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_nine_grid;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mImageSplitList = new ArrayList<>();
        RxUtil.create(new RxUtil.Callback<Bitmap>() {

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                int screenWidth = DensityUtil.getWith(mContext) / 2;
                int screenHeight = DensityUtil.getHeight(mContext) / 2;
                try {
                    emitter.onNext(Glide.with(mContext).asBitmap().load(picNineGridPath).submit(screenWidth, screenHeight).get());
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
                    mDataBinding.pictureView.setScaleEnabled(false);
                    // post defers the runnable until after the current UI work, so it runs once
                    // the image has been set and fitted.
                    mDataBinding.pictureView.post(new CropInitRunnable(PicNineGridActivity.this));
                }
            }
        });
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPicNineGridBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if(v.getId()==R.id.ivPicNineGridConfirm && mResultBitmap != null){
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<Boolean>() {
                @Override
                public void doBackground(ObservableEmitter<Boolean> emitter) {
                    // The crop rectangle is in the picture view's coordinates, not the bitmap's.
                    RectF cropRect = mDataBinding.cropView.getCropRect();
                    Matrix imageViewMatrix = mDataBinding.pictureView.getImageViewMatrix();
                    float[] matrixValues = new float[9];
                    imageViewMatrix.getValues(matrixValues);
                    // Map the crop rect from view coordinates to bitmap coordinates
                    com.valtaza.imgedit.utils.Matrix3 rotateTranMat2 = new com.valtaza.imgedit.utils.Matrix3(matrixValues).inverseMatrix();
                    Matrix tmpMatrix = new Matrix();
                    tmpMatrix.setValues(rotateTranMat2.getValues());
                    // mapRect changes cropRect in place, e.g. at display scale 2 with offset (100,
                    // 50), a crop of (100, 50)-(400, 350) becomes (0, 0)-(150, 150) in the bitmap.
                    tmpMatrix.mapRect(cropRect);
                    // The truncated rectangle must lie within mResultBitmap, because createBitmap
                    // throws IllegalArgumentException for a region outside the source.
                    Bitmap resultBitmap = Bitmap.createBitmap(mResultBitmap,
                            (int) cropRect.left,
                            (int) cropRect.top,
                            (int) cropRect.width(),
                            (int) cropRect.height());
                    // Split the cropped bitmap into a 3x3 grid
                    List<ImageSplit> imgList = new ArrayList<>(9);
                    int bmWidth = resultBitmap.getWidth();
                    int bmHeight = resultBitmap.getHeight();
                    // Integer division drops the remainder, e.g. a crop 301 pixels wide gives
                    // 100-pixel tiles, and the last column of pixels is not saved.
                    int splitWidth = bmWidth / 3;
                    int splitHeight = bmHeight / 3;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            ImageSplit imageSplit = new ImageSplit();
                            // Row-major numbering: the top row is 0 to 2 and the bottom row is 6
                            // to 8.
                            imageSplit.index = i * 3 + j;
                            imageSplit.bitmap = Bitmap.createBitmap
                                    (resultBitmap, j * splitWidth, i * splitHeight, splitWidth, splitHeight);
                            imgList.add(imageSplit);
                        }
                    }
                    mImageSplitList = imgList;
                    boolean saved = true;
                    for (ImageSplit imageSplit : mImageSplitList) {
                        // The &= keeps saving the remaining tiles after a failure, and the result
                        // is false if any save returned null.
                        saved &= ImageUtils.save2Album(imageSplit.bitmap, Bitmap.CompressFormat.PNG) != null;
                    }
                    emitter.onNext(saved);
                }

                @Override
                public void accept(Boolean aBoolean) {
                    dismissDialog();
                    ToastUtils.b(aBoolean ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }
}
