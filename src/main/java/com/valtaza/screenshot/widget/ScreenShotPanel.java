/*
 * Builds a full-width overlay bar pinned to the bottom of the screen, with two equal buttons. The
 * left one stops the service reached through the listener, and the right one hands that service to
 * ScreenShotService.toggleCapture. Both do nothing while listener is null. tvStartStop is kept in
 * a field so the start-stop label can be reached after the bar is built.
 */
package com.valtaza.screenshot.widget;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valtaza.screenshot.ScreenShotService;
import com.valtaza.screenshot.ServiceCallbackAdapter;

import pcjt.lp.cn.R;

import stark.common.basic.floating.BaseFloatView;

/**
 * Bottom control bar used by STYLE_1: Close stops the service, the other button starts or stops
 * capture. tvStartStop is null until the content is created.
 */
public class ScreenShotPanel extends BaseFloatView {

    public ScreenShotWidget.Listener listener;
    public TextView tvStartStop;

    @NonNull
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, which on Android also makes it not touch-modal: the buttons get taps,
        // while keys and touches outside the bar go to the windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    @NonNull
    @Override
    public View createContentView() {
        LinearLayout bar = new LinearLayout(mContext);
        // Translucent black, about 60% opaque.
        bar.setBackgroundColor(0x99000000);
        TextView tvClose = newButton(R.string.sst_close);
        tvClose.setOnClickListener(v -> {
            if (listener != null) {
                ((ServiceCallbackAdapter) listener).service.stopSelf();
            }
        });
        tvStartStop = newButton(R.string.start_screenshot);
        tvStartStop.setOnClickListener(v -> {
            if (listener != null) {
                ScreenShotService.toggleCapture(((ServiceCallbackAdapter) listener).service);
            }
        });
        // Width 0 with weight 1 on both buttons splits the bar into two equal halves.
        bar.addView(tvClose, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(tvStartStop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return bar;
    }

    private TextView newButton(int textId) {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // The size is in scaled pixels, setTextSize's default unit.
        button.setTextSize(16);
        button.setText(textId);
        return button;
    }
}
