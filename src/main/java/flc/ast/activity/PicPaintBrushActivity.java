/*
 * Lets the user paint coloured strokes over one picture and save the merged result to the album.
 * initView loads the image named by the static paintBrushPath on a background thread and wires up
 * the buttons, seek bar and palette list. initData then fills the seven-colour palette, which
 * needs the list and adapter that initView created. Palette clicks, the eraser button and the seek
 * bar share hasErase, tmpPos and paintWidth to keep the paint view's mode, colour and width in
 * step. On confirm, the paint view's strokes are mapped back from screen to bitmap coordinates and
 * drawn onto a copy of the loaded bitmap.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.utils.Matrix3;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicGraffitiAdapter;
import flc.ast.bean.TextBean;
import flc.ast.databinding.ActivityPicPaintBrushBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicPaintBrushActivity extends BaseAc<ActivityPicPaintBrushBinding> {

    /**
     * Source handed to Glide in initView, so it must be set before this activity starts.
     */
    public static String paintBrushPath;
    /**
     * Bitmap shown for painting; it stays null if loading fails, and saving is skipped while it is
     * null.
     */
    private Bitmap mResultBitmap;
    /**
     * True while the eraser is active; it decides whether seek bar changes go to the eraser width
     * or the brush width, and choosing a palette colour clears it.
     */
    private boolean hasErase;
    private List<TextBean> mPaintBrushBeanList;
    private PicGraffitiAdapter mPicPaintBrushAdapter;
    private int paintWidth;
    /**
     * Index of the highlighted palette entry, kept so the old highlight can be cleared when the
     * eraser or another colour is picked.
     */
    private int tmpPos;

    @Override
    public void initData() {
        getTextData();
    }

    /**
     * Colours are added in display order; the paint colour is set to the first one to match tmpPos
     * 0, which is marked selected before the list reaches the adapter.
     */
    private void getTextData() {
        TextBeanUtil.addTextBean("#F44336", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#FF9800", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#FFEB3B", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#4CAF50", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#2196F3", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#9C27B0", mPaintBrushBeanList);
        TextBeanUtil.addTextBean("#000000", mPaintBrushBeanList);
        mDataBinding.paintView.setColor(Color.parseColor("#F44336"));
        mDataBinding.paintView.setWidth(paintWidth);
        mPaintBrushBeanList.get(tmpPos).setSelected(true);
        mPicPaintBrushAdapter.setList(mPaintBrushBeanList);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        mPaintBrushBeanList = new ArrayList<>();
        tmpPos = 0;
        // setProgress(4) below runs before the seek bar listener is attached, so it leaves this
        // starting width at 10 until the user moves the bar.
        paintWidth = 10;
        hasErase = false;
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // The image is decoded at half the screen width and height; get() blocks, which is
                // why this runs in doBackground.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    Bitmap bitmap = Glide.with(mContext).asBitmap()
                        .load(paintBrushPath)
                        .submit(width, height)
                        .get();
                    emitter.onNext(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    // On failure nothing is emitted, so mResultBitmap stays null and confirm does
                    // nothing.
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
        mDataBinding.brushSeekBar.setMax(20);
        mDataBinding.brushSeekBar.setProgress(4);
        mDataBinding.brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..20 to widths 5..45 in steps of 2; for example, progress 4 gives
                // 13.
                paintWidth = (progress * 2) + 5;
                if (hasErase) {
                    mDataBinding.paintView.setEraserWidth(paintWidth);
                } else {
                    mDataBinding.paintView.setWidth(paintWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDataBinding.brushList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPicPaintBrushAdapter = new PicGraffitiAdapter();
        mDataBinding.brushList.setAdapter(mPicPaintBrushAdapter);
        mPicPaintBrushAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicPaintBrushBack) {
            finish();
        } else if (id == R.id.ivPicPaintBrushErase) {//橡皮擦
            hasErase = true;
            mDataBinding.eraseButton.setSelected(true);
            mDataBinding.paintView.setEraser(true);
            // Removes the colour highlight so no palette colour looks active while erasing; only
            // that one row is refreshed.
            mPicPaintBrushAdapter.getItem(tmpPos).setSelected(false);
            mPicPaintBrushAdapter.notifyItemChanged(tmpPos);
        } else {
            // Other ids, including the confirm button, go to the base class.
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicPaintBrushConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    //缩放的值
                    Matrix matrix = mDataBinding.pictureView.getImageViewMatrix();
                    // Draws onto a mutable ARGB_8888 copy so the displayed mResultBitmap is left
                    // as it is.
                    Bitmap bitmap = Bitmap.createBitmap(mResultBitmap).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmap);
                    float[] f = new float[9];
                    // The image view matrix maps bitmap pixels to screen pixels; its inverse maps
                    // the paint view's screen-space strokes back onto the bitmap.
                    matrix.getValues(f);
                    Matrix3 corrector = new Matrix3(f);
                    corrector = corrector.inverseMatrix();
                    Matrix newMatrix = new Matrix();
                    newMatrix.setValues(corrector.getValues());
                    float[] updatedValues = new float[9];
                    newMatrix.getValues(updatedValues);
                    // x,y坐标
                    int transportX = (int) updatedValues[Matrix.MTRANS_X];
                    int transportY = (int) updatedValues[Matrix.MTRANS_Y];
                    float scaleX = updatedValues[Matrix.MSCALE_X];
                    float scaleY = updatedValues[Matrix.MSCALE_Y];
                    canvas.save();
                    canvas.translate(transportX, transportY);
                    canvas.scale(scaleX, scaleY);
                    // Strokes are drawn only if the paint view has a bitmap; otherwise the
                    // unpainted copy is saved.
                    if (mDataBinding.paintView.getPaintBit() != null) {
                        canvas.drawBitmap(mDataBinding.paintView.getPaintBit(), 0, 0, null);
                    }
                    canvas.restore();
                    emitter.onNext(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG));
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

    @Override
    public int onCreate() {
        return R.layout.activity_pic_paint_brush;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Moves the highlight from the old entry to the clicked one and leaves eraser mode, so a
        // colour pick always returns to brushing with that colour.
        mPicPaintBrushAdapter.getItem(tmpPos).setSelected(false);
        mPicPaintBrushAdapter.getItem(position).setSelected(true);
        tmpPos = position;
        mPicPaintBrushAdapter.notifyDataSetChanged();
        hasErase = false;
        mDataBinding.paintView.setEraser(false);
        mDataBinding.eraseButton.setSelected(false);
        mDataBinding.paintView.setColor(Color.parseColor(mPicPaintBrushAdapter.getItem(position).getTextColor()));
    }
}
