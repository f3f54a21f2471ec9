/*
 * Prepares a system overlay without showing it: window parameters that pass touches and key input
 * to the apps below, and a float view whose clicks go to whatever listener is set later. Adding
 * floatView to windowManager with layoutParams is left to the caller.
 */
package com.valtaza.screenshot.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import pcjt.lp.cn.R;

public class ScreenShotFloatWindow {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    /**
     * The progress container, hidden until capture stops.
     */
    public View contentView;
    public boolean isAdded = false;
    /**
     * Read at each click, so it may stay null or be set after construction.
     */
    public View.OnClickListener listener;

    public ScreenShotFloatWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Adding a window of this type needs the draw-over-other-apps permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Android 12 blocks touches that pass through overlays more opaque than this limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            InputManager manager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            layoutParams.alpha = manager.getMaximumObscuringOpacityForTouch();
        }
        // Inflated without a parent, so the layout's root params are replaced by layoutParams when
        // the view is added.
        floatView = LayoutInflater.from(context).inflate(R.layout.layout_sst_float_window, null);
        floatView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        contentView = floatView.findViewById(R.id.ll_progress_container);
        contentView.setVisibility(View.GONE);
    }
}
