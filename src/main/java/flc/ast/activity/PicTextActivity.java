/*
 * Lets the user put coloured text over a picture and saves the combined image to the album. The
 * picture at the static picTextPath is loaded off the main thread at up to half the screen size
 * and shown fit-to-screen with zooming turned off. Typed text is placed on a sticker view when the
 * right button is tapped. An eight-colour grid, with one swatch selected at a time, sets the
 * sticker's colour. On confirm, the sticker is drawn into a copy of the bitmap through the inverse
 * of the view's image matrix and saved as PNG. On success the sticker and the input box are
 * cleared.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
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
import flc.ast.databinding.ActivityPicTextBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicTextActivity extends BaseAc<ActivityPicTextBinding> {

    /**
     * Read once in initView and assigned nowhere in this class, so it has to be set before this
     * screen opens.
     */
    public static String picTextPath;
    /**
     * Loaded bitmap at display size. Text is drawn only into copies, so this bitmap stays
     * unchanged across saves. Confirm does nothing while it is null.
     */
    private Bitmap mResultBitmap;
    private List<TextBean> mTextBeanList;
    private PicTextAdapter mPicTextAdapter;

    /**
     * Index of the selected swatch. The click handler unmarks it before marking the tapped one, so
     * one swatch stays selected even when the same one is tapped again.
     */
    private int tmpPos;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_text;
    }

    @Override
    public void initView() {
        mTextBeanList = new ArrayList<>();
        tmpPos = 0;

        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;

                try {
                    Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(picTextPath)
                            .submit(width, height).get();
                    // On failure the exception is only printed and nothing is emitted, so
                    // mResultBitmap stays null.
                    emitter.onNext(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                    mDataBinding.ivPicTextImage.setImageBitmap(bitmap);
                    //先适应屏幕
                    mDataBinding.ivPicTextImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    //禁止缩放功能
                    mDataBinding.ivPicTextImage.setScaleEnabled(false);
                }
            }
        });

        mDataBinding.ivPicTextBack.setOnClickListener(this);
        mDataBinding.ivPicTextConfirm.setOnClickListener(this);
        mDataBinding.ivPicTextRight.setOnClickListener(this);

        // Eight columns put all eight colours added in getTextData in one row.
        mDataBinding.rvPicText.setLayoutManager(new GridLayoutManager(mContext, 8));
        mPicTextAdapter = new PicTextAdapter();
        mDataBinding.rvPicText.setAdapter(mPicTextAdapter);
        mPicTextAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getTextData();
    }

    /**
     * The order decides which swatch starts highlighted (index 0). The first colour must match the
     * colour given to the sticker below.
     */
    private void getTextData() {
        TextBeanUtil.addTextBean("#FFFFFF", mTextBeanList);
        TextBeanUtil.addTextBean("#000000", mTextBeanList);
        TextBeanUtil.addTextBean("#F44336", mTextBeanList);
        TextBeanUtil.addTextBean("#FF9800", mTextBeanList);
        TextBeanUtil.addTextBean("#FFEB3B", mTextBeanList);
        TextBeanUtil.addTextBean("#4CAF50", mTextBeanList);
        TextBeanUtil.addTextBean("#2196F3", mTextBeanList);
        TextBeanUtil.addTextBean("#9C27B0", mTextBeanList);

        mDataBinding.txtStickerView.setTextColor(Color.parseColor("#FFFFFF"));
        // tmpPos is 0 here, so the white swatch is marked, which needs the list to be non-empty.
        mTextBeanList.get(tmpPos).setSelected(true);
        mPicTextAdapter.setList(mTextBeanList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicTextBack) {
            finish();
        } else if (id == R.id.ivPicTextRight) {
            // Empty input only shows a tip and leaves the sticker's current text in place.
            String text = mDataBinding.etPicTextContent.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.b(R.string.et_text_content_tips);
                return;
            }
            mDataBinding.txtStickerView.setText(text);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Ignored until the picture has loaded.
        if (v.getId() == R.id.ivPicTextConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    //获取图片的matrix
                    Matrix imageViewMatrix = mDataBinding.ivPicTextImage.getImageViewMatrix();
                    // Canvas can only draw into a mutable bitmap, hence the ARGB_8888 mutable
                    // copy.
                    Bitmap bitmap = Bitmap.createBitmap(mResultBitmap).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmap);
                    float[] temp = new float[9];
                    imageViewMatrix.getValues(temp);
                    //获得平移缩放的信息
                    com.valtaza.imgedit.utils.Matrix3 matrix = new com.valtaza.imgedit.utils.Matrix3(temp);
                    com.valtaza.imgedit.utils.Matrix3 invertMatrix = matrix.inverseMatrix();
                    Matrix mapMatrix = new Matrix();
                    mapMatrix.setValues(invertMatrix.getValues());
                    float[] floats = new float[9];
                    mapMatrix.getValues(floats);
                    // Only the translation (truncated to ints) and the scale are read from the
                    // inverse. E.g. an image drawn at scale 0.5 with offset (0, 200) gives an
                    // inverse with scale 2 and translation (0, -400), so the view point (100, 300)
                    // lands on bitmap pixel (200, 200).
                    int x = (int) floats[Matrix.MTRANS_X];
                    int y = (int) floats[Matrix.MTRANS_Y];
                    // 水平方向缩放比例
                    float scaleX = floats[Matrix.MSCALE_X];
                    // 竖直方向缩放比例
                    float scaleY = floats[Matrix.MSCALE_Y];

                    // With view coordinates mapped onto the bitmap, the sticker's own position,
                    // scale and angle can be drawn unchanged. restore drops the transform
                    // afterwards.
                    canvas.save();
                    canvas.translate(x, y);
                    canvas.scale(scaleX, scaleY);
                    //画文字
                    mDataBinding.txtStickerView.drawText(canvas, mDataBinding.txtStickerView.layoutX,
                            mDataBinding.txtStickerView.layoutY, mDataBinding.txtStickerView.scale,
                            mDataBinding.txtStickerView.rotateAngle);
                    canvas.restore();

                    emitter.onNext(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File file) {
                    dismissDialog();
                    // The text stays on the picture when it was not saved.
                    if (file == null) {
                        ToastUtils.b(R.string.save_album_failure);
                        return;
                    }
                    // After a successful save the sticker text, its transform and the input box
                    // are reset for the next text.
                    mDataBinding.txtStickerView.clearTextContent();
                    mDataBinding.txtStickerView.resetView();
                    mDataBinding.etPicTextContent.setText("");
                    ToastUtils.b(R.string.save_album_success);
                }
            });
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        mPicTextAdapter.getItem(tmpPos).setSelected(false);
        mPicTextAdapter.getItem(position).setSelected(true);

        tmpPos = position;

        mPicTextAdapter.notifyDataSetChanged();
        // The tapped swatch's colour string is parsed and applied to the sticker.
        mDataBinding.txtStickerView.setTextColor(Color.parseColor(mPicTextAdapter.getItem(position).getTextColor()));
    }

}
