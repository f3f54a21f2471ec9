/*
 * Shows the edit page and turns a tap on any of its eight tool views into the start of a picture
 * selection. initView makes the fragment the click listener of each view, onClickCallback maps the
 * view id to a type code, and jumpActivity requests image access and, on grant, stores the code in
 * SelectPicActivity.selectPicType before opening that activity. The codes here are 1 to 7 plus 14,
 * so they stay apart from the beautify page's 8 to 13.
 */
package flc.ast.fragment;

import android.view.View;

import flc.ast.activity.SelectPicActivity;
import flc.ast.databinding.FragmentEditBinding;

import pcjt.lp.cn.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StkPermissionHelper;

public class EditFragment extends BaseNoModelFragment<FragmentEditBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_edit;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.container);
        mDataBinding.tvEditTailor.setOnClickListener(this);
        mDataBinding.tvEditHue.setOnClickListener(this);
        mDataBinding.tvEditRoundCorner.setOnClickListener(this);
        mDataBinding.tvEditText.setOnClickListener(this);
        mDataBinding.ivEditNine.setOnClickListener(this);
        mDataBinding.ivEditLongPic.setOnClickListener(this);
        mDataBinding.ivEditPuzzle.setOnClickListener(this);
        mDataBinding.ivEditRotate.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        // The nine-grid image comes last and gets 14, not the number after rotate's 7; long
        // picture is 5 and puzzle is 6, and an unlisted id does nothing.
        switch (v.getId()) {
            case R.id.tvEditTailor:
                jumpActivity(1);
                break;
            case R.id.tvEditHue:
                jumpActivity(2);
                break;
            case R.id.tvEditRoundCorner:
                jumpActivity(3);
                break;
            case R.id.tvEditText:
                jumpActivity(4);
                break;
            case R.id.ivEditLongPic:
                jumpActivity(5);
                break;
            case R.id.ivEditPuzzle:
                jumpActivity(6);
                break;
            case R.id.ivEditRotate:
                jumpActivity(7);
                break;
            case R.id.ivEditNine:
                jumpActivity(14);
                break;
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public void initData() {
    }

    /**
     * Same flow as the beautify page, but the permission request shows the get_permission_tips1
     * text.
     */
    private void jumpActivity(int picType) {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_permission_tips1))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        // Written before startActivity, so the static field holds this tap's code
                        // when the activity opens.
                        SelectPicActivity.selectPicType = picType;
                        startActivity(SelectPicActivity.class);
                    }
                }).request();
    }
}
