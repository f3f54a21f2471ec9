/*
 * Lets the user crop a picture to a chosen aspect ratio and saves the cropped part to the album.
 * The picture at the static picTailorPath is loaded off the main thread, sized by Glide to fit
 * half the screen, and shown fit-to-screen with zooming turned off. A posted TailorInitRunnable
 * then runs once the view has laid out the image. Tapping one of the horizontal ratio presets
 * resizes the crop frame over the bitmap's on-screen rectangle. On confirm, the frame is mapped
 * back into the loaded bitmap's pixels, and that region is cut out and saved as PNG.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.q0;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.model.RatioItem;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicTailorAdapter;
import flc.ast.databinding.ActivityPicTailorBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

public class PicTailorActivity extends BaseAc<ActivityPicTailorBinding> {

    /**
     * Read once in initView and assigned nowhere in this class, so it has to be set before this
     * screen opens.
     */
    public static String picTailorPath;
    /**
     * Loaded bitmap at display size; the crop is cut from it, so crop coordinates must be in its
     * pixel space. It stays null until loading succeeds, and confirm does nothing while it is
     * null.
     */
    private Bitmap mResultBitmap;
    private List<RatioItem> mRatioItemList;
    private PicTailorAdapter mPicTailorAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_tailor;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);

        mRatioItemList = new ArrayList<>();

        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // Half the screen in each direction is the target size passed to Glide, e.g.
                // 540×1170 on a 1080×2340 screen.
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;

                try {
                    Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(q0.i(picTailorPath) ? null : BitmapFactory.decodeFile(picTailorPath))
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
                    // Scaling is disabled so the image matrix stays the fit-to-screen one that
                    // confirm inverts. The frame setup is posted so it runs after the view has
                    // laid out the new image.
                    mDataBinding.ivPicTailorImage.setImageBitmap(bitmap);
                    //先适应屏幕
                    mDataBinding.ivPicTailorImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    //禁止缩放功能
                    mDataBinding.ivPicTailorImage.setScaleEnabled(false);
                    //然后需要在绘制后做一些操作
                    mDataBinding.ivPicTailorImage.post(new TailorInitRunnable(PicTailorActivity.this));
                }
            }
        });

        mDataBinding.ivPicTailorBack.setOnClickListener(this);
        mDataBinding.ivPicTailorConfirm.setOnClickListener(this);

        mDataBinding.rvPicTailor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPicTailorAdapter = new PicTailorAdapter();
        mDataBinding.rvPicTailor.setAdapter(mPicTailorAdapter);
        mPicTailorAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getTailorData();
    }

    /**
     * Each ratio is the first number of its preset over the second, e.g. 2/3f ≈ 0.667 and 3/2f =
     * 1.5. The first entry uses -1f, which no other entry uses. The string array must hold at
     * least ten names.
     */
    private void getTailorData() {
        String[] tailorNames = getResources().getStringArray(R.array.tailor_name);

        mRatioItemList.add(new RatioItem(tailorNames[0], -1f, R.drawable.crop_source));
        mRatioItemList.add(new RatioItem(tailorNames[1], 1f, R.drawable.crop_1v1));
        mRatioItemList.add(new RatioItem(tailorNames[2], 0.5f, R.drawable.crop_1v2));
        mRatioItemList.add(new RatioItem(tailorNames[3], 1 / 3f, R.drawable.crop_1v3));
        mRatioItemList.add(new RatioItem(tailorNames[4], 2 / 3f, R.drawable.crop_2v3));
        mRatioItemList.add(new RatioItem(tailorNames[5], 0.75f, R.drawable.crop_3v4));
        mRatioItemList.add(new RatioItem(tailorNames[6], 2f, R.drawable.crop_2v1));
        mRatioItemList.add(new RatioItem(tailorNames[7], 3f, R.drawable.crop_3v1));
        mRatioItemList.add(new RatioItem(tailorNames[8], 3 / 2f, R.drawable.crop_3v2));
        mRatioItemList.add(new RatioItem(tailorNames[9], 4 / 3f, R.drawable.crop_4v3));

        // Setting this before setList means the first bind already highlights the first preset.
        mPicTailorAdapter.selectedPosition = 0;
        mPicTailorAdapter.setList(mRatioItemList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPicTailorBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPicTailorConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // getCropRect is in view coordinates, and the inverse image matrix maps it
                    // into bitmap pixels. E.g. with the image drawn at scale 2 and offset (0,
                    // 100), a frame from (100, 300) to (500, 700) maps to (50, 100) to (250, 300).
                    RectF cropRect = mDataBinding.cropImgView.getCropRect();

                    Matrix imageViewMatrix = mDataBinding.ivPicTailorImage.getImageViewMatrix();
                    float[] temp = new float[9];
                    imageViewMatrix.getValues(temp);
                    // The inversion is done with the library's Matrix3, and its nine values are
                    // copied back into an Android Matrix so mapRect can be used.
                    com.valtaza.imgedit.utils.Matrix3 matrix = new com.valtaza.imgedit.utils.Matrix3(temp);
                    com.valtaza.imgedit.utils.Matrix3 invertMatrix = matrix.inverseMatrix();

                    Matrix mapMatrix = new Matrix();
                    mapMatrix.setValues(invertMatrix.getValues());

                    mapMatrix.mapRect(cropRect);

                    // The mapped edges are truncated to ints. The saved file, which is null on
                    // failure, decides which toast accept shows.
                    emitter.onNext(ImageUtils.save2Album(Bitmap.createBitmap(mResultBitmap,
                                    (int) cropRect.left,
                                    (int) cropRect.top,
                                    (int) cropRect.width(),
                                    (int) cropRect.height()),
                            Bitmap.CompressFormat.PNG));
                }

                @Override
                public void accept(File file) {
                    dismissDialog();
                    ToastUtils.b(file != null ? R.string.save_album_success : R.string.save_album_failure);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so the old highlight clears. The frame is rebuilt
     * against the bitmap's current on-screen rectangle with the tapped preset's ratio.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        RatioItem ratioItem = mPicTailorAdapter.getItem(position);
        mPicTailorAdapter.selectedPosition = position;
        mPicTailorAdapter.notifyDataSetChanged();
        mDataBinding.cropImgView.setRatioCropRect(mDataBinding.ivPicTailorImage.getBitmapRect(), ratioItem.getRatio());
    }
}
