/*
 * Shows a saved result image and, on confirm, copies it into the public album. The image path
 * comes from the static screenResultPath, which both the preview load in initView and the save
 * step read. Saving needs three steps to succeed in order: the permission request, a background
 * copy through FilePUtil-style helper FileP2pUtil, and a result callback that closes the loading
 * dialog and reports success or failure.
 */
package flc.ast.activity;

import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityScreenResultBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import pcjt.lp.cn.R;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class ScreenResultActivity extends BaseAc<ActivityScreenResultBinding> {

    /**
     * Static, so a caller can set it before starting this activity; it must already hold the image
     * path when initView runs and when confirm is tapped.
     */
    public static String screenResultPath;

    @Override
    public int onCreate() {
        return R.layout.activity_screen_result;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        Glide.with(mContext).load(screenResultPath).into(mDataBinding.ivScreenResultImage);
        mDataBinding.ivScreenResultBack.setOnClickListener(this);
        mDataBinding.ivScreenResultConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.ivScreenResultConfirm) {
            // Saving starts only from onGranted, so if the permission is refused nothing is copied
            // and no dialog is shown.
            StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                    .reqPermissionDesc(getString(R.string.get_permission_tips3))
                    .callback(new StkPermissionHelper.ACallback() {
                        @Override
                        public void onGranted() {
                            showDialog(getString(R.string.save_loading));
                            // The copy runs in doBackground and its Uri is handed to accept, which
                            // is the only place the loading dialog shown above is dismissed.
                            RxUtil.create(new RxUtil.Callback<Uri>() {
                                @Override
                                public void doBackground(ObservableEmitter<Uri> emitter) {
                                    emitter.onNext(FileP2pUtil.copyPrivateImgToPublic(mContext, screenResultPath));
                                }

                                @Override
                                public void accept(Uri p) {
                                    dismissDialog();
                                    // A null Uri from the copy counts as a failed save; any
                                    // non-null Uri counts as success.
                                    ToastUtils.b(p != null ? R.string.save_album_success : R.string.save_album_failure);
                                }
                            });
                        }
                    }).request();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is handled here directly; every other view is passed on to the base class's
        // onClick.
        if (id == R.id.ivScreenResultBack) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
