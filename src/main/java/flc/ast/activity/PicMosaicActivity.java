/*
 * Lets the user paint a mosaic texture over the image at picMosaicPath, switch textures taken from
 * the "mosaic" assets, erase painted strokes and save the result. The photo is loaded at up to
 * half the screen size into pictureView and kept in mResultBitmap, while mosaicView holds the
 * painted stroke layer and the current texture. hasErase decides whether the seek bar resizes the
 * eraser or the brush; the erase button sets it and picking a texture clears it. On confirm, the
 * stroke layer is mapped from view coordinates into bitmap coordinates with the inverse of the
 * picture's display matrix. It is drawn over a mutable copy of the photo, which is then saved as a
 * PNG.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicMosaicAdapter;
import flc.ast.databinding.ActivityPicMosaicBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.AssetUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicMosaicActivity extends BaseAc<ActivityPicMosaicBinding> {

    /**
     * paintWidth is the current width passed to mosaicView for either the brush or the eraser.
     */
    private int tmpPos, paintWidth;

    private PicMosaicAdapter mPicMosaicAdapter;
    /**
     * True while in erase mode, so seek bar changes go to the eraser width instead of the brush
     * width.
     */
    private boolean hasErase;
    /**
     * The loaded photo; it stays null until loading succeeds, and confirm does nothing while it is
     * null.
     */
    private Bitmap mResultBitmap;
    public static String picMosaicPath;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_mosaic;
    }

    @Override
    public void initData() {
        // Needs at least one file in the mosaic asset folder, because the first path becomes the
        // default texture.
        List<String> mosaicPathList = AssetUtil.getFilePathsWithAssetPrefix(mContext, "mosaic");
        setMosaicBitmap(mosaicPathList.get(0));
        mPicMosaicAdapter.setList(mosaicPathList);
        // The brush starts at the 10 set in initView; setProgress(4) runs before the listener is
        // attached, so 5 + 2 * 4 is not applied until the bar moves.
        mDataBinding.mosaicView.setWidth(paintWidth);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        tmpPos = 0;
        paintWidth = 10;
        hasErase = false;
        RxUtil.create(new RxUtil.Callback<Bitmap>() {

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                int screenWidth = DensityUtil.getWith(mContext) / 2;
                int screenHeight = DensityUtil.getHeight(mContext) / 2;
                try {
                    emitter.onNext(Glide.with(mContext).asBitmap().load(picMosaicPath).submit(screenWidth, screenHeight).get());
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
                }
            }
        });
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);
        mDataBinding.eraseButton.setOnClickListener(this);
        // Progress 0 to 20 maps to widths 5 to 45 through the listener below.
        mDataBinding.mosaicSeekBar.setMax(20);
        mDataBinding.mosaicSeekBar.setProgress(4);
        mDataBinding.mosaicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Odd widths from 5 upward, e.g. progress 4 gives 13 and progress 20 gives 45.
                paintWidth = 5 + 2 * progress;
                if(hasErase){
                    mDataBinding.mosaicView.setEraserWidth(paintWidth);
                }else{
                    mDataBinding.mosaicView.setWidth(paintWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.mosaicList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPicMosaicAdapter = new PicMosaicAdapter();
        mDataBinding.mosaicList.setAdapter(mPicMosaicAdapter);
        // Highlights the first texture to match the default loaded in initData.
        mPicMosaicAdapter.selectedPosition = 0;
        mPicMosaicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicMosaicBack) {
            finish();
        } else if (id == R.id.ivPicMosaicErase) {
            hasErase = true;
            mDataBinding.eraseButton.setSelected(true);
            mDataBinding.mosaicView.setEraser(true);
            // -1 removes the texture highlight while erasing.
            mPicMosaicAdapter.selectedPosition = -1;
            mPicMosaicAdapter.notifyDataSetChanged();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicMosaicConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // This matrix maps bitmap coordinates to view coordinates and holds the
                    // fit-to-screen and zoom scale and offset.
                    Matrix matrix = mDataBinding.pictureView.getImageViewMatrix();
                    // 因为imageView的原始View大小并不是图片真实大小,需要根据matrix转换生成马赛克必要的参数preview width/height
                    Bitmap tmpBitmap = Bitmap.createBitmap(mResultBitmap);
                    // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a
                    // mutable bitmap.
                    Bitmap resultBitmap = tmpBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(resultBitmap);
                    // Get the offset of view compared to (mosaic) bitmap
                    float[] data = new float[9];
                    matrix.getValues(data);
                    // The inverse maps view points back to bitmap points, e.g. a photo shown at
                    // scale 2 with offset (100, 50) gives scale 0.5 and translation (-50, -25), so
                    // a stroke at view (300, 250) lands at bitmap (100, 100).
                    com.valtaza.imgedit.utils.Matrix3 mosaicTransMatrix = new com.valtaza.imgedit.utils.Matrix3(data).inverseMatrix();
                    Matrix mosaicMatrix = new Matrix();
                    mosaicMatrix.setValues(mosaicTransMatrix.getValues());
                    float[] matrixValues = new float[9];
                    mosaicMatrix.getValues(matrixValues);
                    // Only the translation and scale entries are used, and the translation is
                    // truncated to whole pixels.
                    int transX = (int) matrixValues[2];
                    int transY = (int) matrixValues[5];
                    float scaleX = matrixValues[0];
                    float scaleY = matrixValues[4];
                    canvas.save();
                    // Translating and then scaling makes each stroke point scaled first and then
                    // offset, which matches the inverse matrix's form of point times scale plus
                    // translation.
                    canvas.translate(transX, transY);
                    canvas.scale(scaleX, scaleY);
                    // With no stroke layer, the unchanged copy of the photo is saved.
                    if (mDataBinding.mosaicView.getPaintBit()!=null) {
                        canvas.drawBitmap(mDataBinding.mosaicView.getPaintBit(), 0, 0, null);
                    }
                    // Restoring the canvas limits the transform to the overlay draw.
                    canvas.restore();
                    emitter.onNext(ImageUtils.save2Album(resultBitmap, Bitmap.CompressFormat.PNG));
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
        // Choosing a texture also leaves erase mode and clears the erase button's selected state.
        mPicMosaicAdapter.selectedPosition = position;
        mPicMosaicAdapter.notifyDataSetChanged();
        hasErase = false;
        mDataBinding.mosaicView.setEraser(false);
        mDataBinding.eraseButton.setSelected(false);
        setMosaicBitmap(mPicMosaicAdapter.getItem(position));
    }

    private void setMosaicBitmap(String path) {
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                Bitmap bitmap = null;
                try {
                    // With no size given, the texture is loaded at its original size; a failure
                    // emits null, which accept skips.
                    bitmap = Glide.with(mContext).asBitmap().load(path).submit().get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                emitter.onNext(bitmap);
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mDataBinding.mosaicView.setMosaicBitmap(bitmap);
                }
            }
        });
    }
}
