/*
 * Lets the user place sticker pictures over a photo, whose path a caller puts in the static
 * picStickerPath, and then saves the combined image. initView loads the photo in the background
 * into mResultBitmap and the zoom view, and sets up a horizontal sticker strip. initData then
 * fills the strip with nine built-in stickers, and tapping one adds its bitmap to the sticker
 * view's bank. Confirm draws every banked sticker onto a copy of mResultBitmap, mapping each one
 * from screen to photo coordinates through the inverse of the photo's display matrix, and saves
 * the copy as PNG.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicStickerAdapter;
import flc.ast.bean.StickerBean;
import flc.ast.databinding.ActivityPicStickerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicStickerActivity extends BaseAc<ActivityPicStickerBinding> {
    public static String picStickerPath;

    private Bitmap mResultBitmap;
    private PicStickerAdapter mPicStickerAdapter;
    /**
     * Created in initView and filled in initData, so initView has to run first.
     */
    private List<StickerBean> mStickerBeanList;


    @Override
    public int onCreate() {
        return R.layout.activity_pic_sticker;
    }

    /**
     * Needs mStickerBeanList and mPicStickerAdapter, both of which are created in initView.
     */
    private void getStickerData() {
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_1));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_2));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_3));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_4));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_5));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_6));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_7));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_8));
        mStickerBeanList.add(new StickerBean(R.drawable.sticker_9));
        mPicStickerAdapter.setList(mStickerBeanList);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        mStickerBeanList = new ArrayList<>();
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // Requests the photo at half the screen's size, so mResultBitmap and the saved
                // image use that scale rather than the file's full resolution.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    Bitmap bitmap = Glide.with(mContext).asBitmap().load(picStickerPath).submit(width, height).get();
                    emitter.onNext(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    // Kept as the base for saving; until this runs, confirm saves nothing.
                    mResultBitmap = bitmap;
                    mDataBinding.ivPicStickerImage.setImageBitmap(bitmap);
                    mDataBinding.ivPicStickerImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                }
            }
        });
        mDataBinding.ivPicStickerBack.setOnClickListener(this);
        mDataBinding.ivPicStickerConfirm.setOnClickListener(this);
        mDataBinding.rvPicSticker.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPicStickerAdapter = new PicStickerAdapter();
        mDataBinding.rvPicSticker.setAdapter(mPicStickerAdapter);
        // Item taps reach onItemClickCallback, which adds the tapped sticker.
        mPicStickerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getStickerData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicStickerBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // Without a loaded photo, the confirm tap does nothing.
        if (id == R.id.ivPicStickerConfirm && mResultBitmap != null) {
            String picType = getString(R.string.save_loading);
            showDialog(picType);
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // 当前缩放平移矩阵
                    Matrix imageMatrix = mDataBinding.ivPicStickerImage.getImageViewMatrix();
                    // Drawing happens on a mutable ARGB_8888 copy, so mResultBitmap keeps the bare
                    // photo.
                    Bitmap sticker = Bitmap.createBitmap(mResultBitmap).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(sticker);
                    float[] data = new float[9];
                    imageMatrix.getValues(data);

                    com.valtaza.imgedit.utils.Matrix3 mg = new com.valtaza.imgedit.utils.Matrix3(data);
                    // The view matrix maps photo pixels to the screen, and its inverse maps the
                    // screen back to the photo. E.g. with the photo shown at scale 0.5 and shifted
                    // 100 px right, a sticker at screen x 150 lands at photo x (150 - 100) * 2 =
                    // 100.
                    mg = mg.inverseMatrix();
                    Matrix imgMatrix = new Matrix();
                    imgMatrix.setValues(mg.getValues());

                    LinkedHashMap<Integer, com.valtaza.imgedit.view.StickerItem> bank = mDataBinding.stickerView.getBank();
                    // A LinkedHashMap keeps insertion order, so later stickers are drawn over
                    // earlier ones.
                    for (Integer id : bank.keySet()) {
                        com.valtaza.imgedit.view.StickerItem sticker1 = bank.get(id);
                        // A copy, so the item's own matrix, which the view draws with, stays.
                        Matrix stickerMatrix = new Matrix(sticker1.matrix);
                        // postConcat applies the inverse after the sticker's own matrix, which
                        // gives its placement in photo coordinates.
                        stickerMatrix.postConcat(imgMatrix);
                        canvas.drawBitmap(sticker1.bitmap, stickerMatrix, null);
                    }
                    emitter.onNext(ImageUtils.save2Album(sticker, Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File s) {
                    dismissDialog();
                    if (s == null) {
                        ToastUtils.b(R.string.save_album_failure);
                        return;
                    }
                    // The placed stickers are removed and the view redrawn only after a successful
                    // save; on failure they stay for another try.
                    mDataBinding.stickerView.bank.clear();
                    mDataBinding.stickerView.invalidate();
                    ToastUtils.b(R.string.save_album_success);
                }
            });
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int position) {
        int resource = mPicStickerAdapter.getItem(position).getStickerIcon();
        // Each tap decodes the resource again and adds a new sticker, so the same picture can be
        // placed several times.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        mDataBinding.stickerView.addBitmap(bitmap);
    }
}
