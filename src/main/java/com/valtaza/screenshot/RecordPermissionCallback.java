/*
 * On grant, relaunches the service through BaseRecordService.launch with the result code and data,
 * then posts a StartRecordRunnable after ScreenShotEntry.delayTimeAfterGetScreenRecPer. Denial
 * passes permission_no_granted to ToastUtils.b.
 */
package com.valtaza.screenshot;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.g0;

import pcjt.lp.cn.R;

public class RecordPermissionCallback implements PermissionCallback {

    public final BaseRecordService2 service;

    public RecordPermissionCallback(BaseRecordService2 service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean granted, @Nullable Integer resultCode, @Nullable Intent data) {
        if (granted) {
            BaseRecordService.launch(service.getClass(), resultCode, data);
            g0.a_4.postDelayed(new StartRecordRunnable(this),
                    ScreenShotEntry.delayTimeAfterGetScreenRecPer
            );
        } else {
            ToastUtils.b(R.string.permission_no_granted);
        }
    }
}
