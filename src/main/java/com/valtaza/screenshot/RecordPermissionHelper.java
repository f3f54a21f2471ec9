/*
 * Asks for RECORD_AUDIO with the screen-recording description, then opens TransitionActivity with
 * the caller's callback on grant.
 */
package com.valtaza.screenshot;

import android.Manifest;

import com.blankj.utilcode.util.m0;
import com.valtaza.screenshot.activity.TransitionActivity;

import pcjt.lp.cn.R;

import stark.common.basic.utils.ResUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class RecordPermissionHelper {

    /**
     * 申请屏幕录制权限.
     */
    public static void requestRecordPermission(PermissionCallback callback) {
        StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO).reqPermissionDesc(
                ResUtil.getStr(R.string.req_audio_screenrec_per_desc)
        ).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onDenied(boolean goTo) {
                // With goTo true the base handling runs and the callback is not called. Otherwise
                // the callback hears a plain denial with no code or data.
                if (goTo) {
                    super.onDenied(goTo);
                } else if (callback != null) {
                    callback.onResult(false, null, null);
                }
            }

            @Override
            public void onGranted() {
                TransitionActivity.start(m0.a(), callback);
            }
        }).request();
    }

}
