package com.valtaza.screenshot;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.m0;

import flc.ast.service.ScreenShotService;

import pcjt.lp.cn.R;

/**
 * Settings shared by the long-screenshot and screen-recording services.
 */
public class ScreenShotEntry {

    /**
     * Config set by the app. When null, the services use sDefConfig.
     */
    public static CustomConfig sConfig;
    public static final CustomConfig sDefConfig = new CustomConfig(UiStyle.STYLE_1,
            R.drawable.ic_sst_start, R.drawable.ic_sst_stop);

    /**
     * Told the path of the saved long screenshot. ScreenShotService clears it in onDestroy.
     */
    public static IRetCallback sRetCallback;

    /**
     * Opened by a tap on the recording notification. When null, the app's launch intent opens.
     */
    public static Class<?> sNotifyEnterActivityClass;

    /**
     * Milliseconds between launching the recording service with the projection and sending it
     * START_REC.
     */
    public static long delayTimeAfterGetScreenRecPer = 500;

    public enum UiStyle {
        STYLE_1
    }

    public interface IRetCallback {
        /**
         * path is null when nothing was saved.
         */
        void onResult(String path);
    }

    public static class CustomConfig {
        private final UiStyle uiStyle;
        private final int startIcon;
        private final int stopIcon;

        public CustomConfig(UiStyle uiStyle, int startIcon, int stopIcon) {
            this.uiStyle = uiStyle;
            this.startIcon = startIcon;
            this.stopIcon = stopIcon;
        }

        public UiStyle getUiStyle() {
            return uiStyle;
        }

        public int getStartIcon() {
            return startIcon;
        }

        public int getStopIcon() {
            return stopIcon;
        }
    }

    /**
     * On grant, starts the long-screenshot service with the projection result as "code" and
     * "data". On refusal only a toast shows.
     */
    public static void onPermissionResult(boolean granted, Integer resultCode, Intent data) {
        if (!granted) {
            ToastUtils.b(R.string.permission_no_granted);
            return;
        }
        Context context = m0.a();
        Intent intent = new Intent(context, ScreenShotService.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("data", data);
        // The service calls startForeground as soon as it has the projection result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
