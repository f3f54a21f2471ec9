package flc.ast.fragment;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.m0;
import com.valtaza.screenshot.BaseRecordService;
import com.valtaza.screenshot.BaseRecordService2;
import com.valtaza.screenshot.ClickHandler;
import com.valtaza.screenshot.RecordCommand;
import com.valtaza.screenshot.RecordPermissionHelper;
import com.valtaza.screenshot.ResultCallbackDispatcher;
import com.valtaza.screenshot.ScreenRecordService;
import com.valtaza.screenshot.ScreenShotEntry;

import flc.ast.activity.ScreenResultActivity;
import flc.ast.databinding.FragmentHomeBinding;

import pcjt.lp.cn.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;

/**
 * Home tab: the long screenshot and the screen recorder.
 */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.container);
        // Overlay permission, then the capture consent; ScreenShotEntry starts the service.
        mDataBinding.tvHomeLongScreenshot.setOnClickListener(new ClickHandler(ResultCallbackDispatcher.ENTRY, 1));
        mDataBinding.tvHomeScreenRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * The screenshot service drops the result callback when it stops, so it is set again each time
     * the app comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScreenShotEntry.sRetCallback = path -> {
            if (path != null) {
                ScreenResultActivity.screenResultPath = path;
                m0.a().startActivity(IntentUtil.getIntent(m0.a(), ScreenResultActivity.class));
            }
        };
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvHomeScreenRecord) {
            RecordPermissionHelper.requestRecordPermission(ResultCallbackDispatcher.HOME);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    /**
     * The recording permissions' answer: with the capture consent the record service starts and
     * shows its float view.
     */
    public static void onPermissionResult(boolean granted, Integer resultCode, Intent data) {
        if (granted) {
            BaseRecordService.launch(ScreenRecordService.class, resultCode, data);
            BaseRecordService2.startService(ScreenRecordService.class, RecordCommand.SHOW_FLOAT);
        } else {
            ToastUtils.b(R.string.permission_no_granted);
        }
    }
}
