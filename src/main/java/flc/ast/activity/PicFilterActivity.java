/*
 * Loads the picked picture in the background, then builds the filter list from a small copy of it,
 * one preview per row of FILTERS. A tap moves the selection mark, draws the loaded picture through
 * that row's matrix and shows the result. Confirm saves the filtered picture, or the loaded one if
 * no entry was tapped, as a PNG to the album. mResultBitmap stays the unchanged source, so each
 * tap filters the original, not the last result.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PicFilterAdapter;
import flc.ast.bean.FilterBean;
import flc.ast.databinding.ActivityPicFilterBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pcjt.lp.cn.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Colour filters: the list shows the picture through each filter (R.array.filter_name, the first
 * the picture as it is); a tap applies that filter and confirm saves what is shown.
 */
public class PicFilterActivity extends BaseAc<ActivityPicFilterBinding> {

    /**
     * Set by the picker screen before this screen starts, and read once when loading.
     */
    public static String picFilterPath;

    /**
     * 4x5 colour matrices in the order of R.array.filter_name; null leaves the picture as it is.
     */
    private static final float[][] FILTERS = {
            null,
            {0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0},
            {0.85f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
    };

    private Bitmap mResultBitmap;
    private Bitmap mFilterBitmap;
    private PicFilterAdapter mPicFilterAdapter;
    /**
     * Position of the marked entry; it is reset to 0 in initView, so the first entry, the
     * unfiltered picture, starts out marked.
     */
    private int tmpPos;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_filter;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rootContainer);
        tmpPos = 0;
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                int width = DensityUtil.getWith(mContext) / 2;
                int height = DensityUtil.getHeight(mContext) / 2;
                try {
                    emitter.onNext(Glide.with(mContext).asBitmap().load(picFilterPath).submit(width, height).get());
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
                    // The list is built only once the picture has arrived, because the previews
                    // are made from it.
                    getFilterData();
                }
            }
        });
        mDataBinding.backButton.setOnClickListener(this);
        mDataBinding.confirmButton.setOnClickListener(this);
        mDataBinding.filterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPicFilterAdapter = new PicFilterAdapter();
        mDataBinding.filterList.setAdapter(mPicFilterAdapter);
        mPicFilterAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * One filter per name, each previewed on a small copy of the picture.
     */
    private void getFilterData() {
        // Name i takes FILTERS[i], so the string array and FILTERS must keep the same order, and
        // the array may hold at most six names.
        String[] names = getResources().getStringArray(R.array.filter_name);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.filter_icon_size);
        // The size passed is iconSize wide and iconSize·height/width high, which keeps the ratio:
        // a 540x960 picture with an icon size of 100 gives 100x177, truncated from 177.7.
        Bitmap thumb = ImageUtils.h(mResultBitmap, iconSize, iconSize * mResultBitmap.getHeight() / mResultBitmap.getWidth(), false);
        List<FilterBean> filterBeanList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            FilterBean bean = new FilterBean(names[i], FILTERS[i]);
            bean.setFilterIcon(applyFilter(thumb, bean.getColorMatrix()));
            filterBeanList.add(bean);
        }
        // Marks the remembered position, which is 0 on this first build.
        filterBeanList.get(tmpPos).setSelected(true);
        mPicFilterAdapter.setList(filterBeanList);
    }

    /**
     * The picture drawn through the colour matrix; a null matrix gives it back as it is.
     */
    public static Bitmap applyFilter(Bitmap src, ColorMatrix colorMatrix) {
        // The same bitmap object comes back, not a copy, so after a tap on the first entry
        // mFilterBitmap is mResultBitmap itself.
        if (colorMatrix == null) {
            return src;
        }
        // A new bitmap of the same size; drawing src at the origin through the colour filter
        // transforms every pixel by the matrix.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPicFilterBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Before the picture loads, confirm does nothing.
        if (v.getId() == R.id.ivPicFilterConfirm && mResultBitmap != null) {
            showDialog(getString(R.string.save_loading));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> emitter) {
                    // Falls back to the loaded picture when no entry has been tapped yet.
                    emitter.onNext(ImageUtils.save2Album(mFilterBitmap != null ? mFilterBitmap : mResultBitmap, Bitmap.CompressFormat.PNG));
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
        FilterBean bean = mPicFilterAdapter.getItem(position);
        // The old mark is cleared before the new one is set; tapping the marked entry again clears
        // and re-marks the same bean, so it stays marked. The whole list is redrawn because two
        // items may have changed.
        mPicFilterAdapter.getItem(tmpPos).setSelected(false);
        bean.setSelected(true);
        tmpPos = position;
        mPicFilterAdapter.notifyDataSetChanged();
        // Filters the full-size source, not the thumbnail, so filters never stack.
        mFilterBitmap = applyFilter(mResultBitmap, bean.getColorMatrix());
        mDataBinding.pictureView.setImageBitmap(mFilterBitmap);
    }
}
