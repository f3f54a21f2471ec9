/*
 * Shows the beautify page and turns a tap on any of its six tool images into the start of a
 * picture selection. initView makes the fragment the click listener of each image, onClickCallback
 * maps the tapped view id to a type code from 8 to 13, and jumpActivity requests image access and,
 * on grant, stores the code in SelectPicActivity.selectPicType and opens that activity.
 */
package flc.ast.fragment;

import android.view.View;

import flc.ast.activity.SelectPicActivity;
import flc.ast.databinding.FragmentBeautifyBinding;

import pcjt.lp.cn.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StkPermissionHelper;

public class BeautifyFragment extends BaseNoModelFragment<FragmentBeautifyBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_beautify;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.container);
        // Passing this makes the fragment the listener, and the taps arrive in onClickCallback
        // with the tapped view; an image not registered here gets no reaction.
        mDataBinding.ivBeautifyFilter.setOnClickListener(this);
        mDataBinding.ivBeautifySticker.setOnClickListener(this);
        mDataBinding.ivBeautifyGraffiti.setOnClickListener(this);
        mDataBinding.ivBeautifyFrame.setOnClickListener(this);
        mDataBinding.ivBeautifyMosaic.setOnClickListener(this);
        mDataBinding.ivBeautifyBeauty.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        // An id not listed falls through with no action; for example a tap on the sticker image
        // calls jumpActivity(9).
        switch (v.getId()) {
            case R.id.ivBeautifyFilter:
                jumpActivity(8);
                break;
            case R.id.ivBeautifySticker:
                jumpActivity(9);
                break;
            case R.id.ivBeautifyGraffiti:
                jumpActivity(10);
                break;
            case R.id.ivBeautifyFrame:
                jumpActivity(11);
                break;
            case R.id.ivBeautifyMosaic:
                jumpActivity(12);
                break;
            case R.id.ivBeautifyBeauty:
                jumpActivity(13);
                break;
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void initData() {
    }

    /**
     * The code is captured by the callback, and only the onGranted path writes it and starts the
     * activity; nothing in this method runs on any other outcome.
     */
    private void jumpActivity(int picType) {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_permission_tips2))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        // The static field is written before startActivity, so it already holds
                        // this tap's code when the activity is opened.
                        SelectPicActivity.selectPicType = picType;
                        startActivity(SelectPicActivity.class);
                    }
                }).request();
    }
}
