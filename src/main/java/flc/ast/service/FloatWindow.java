/*
 * Holds the overlay window the screenshot service shows while capturing: its layout params,
 * inflated root view and progress area. The constructor only prepares these; the service adds and
 * removes rootView itself and keeps attached in step, and stopRecording makes the progress area
 * visible. Touches on the root view reach touchCallback through FloatTouchListener.
 */
package flc.ast.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import pcjt.lp.cn.R;

public class FloatWindow {
    public Context context;
    public WindowManager windowManager;
    /**
     * Set and cleared by the service around addView and removeView, so the root view is not added
     * twice.
     */
    public boolean attached = false;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    public View progressContainer;
    public TouchCallback touchCallback;

    public interface TouchCallback {
        void onTouch(MotionEvent event);
    }

    public FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not touchable and not focusable, so input passes through the overlay to whatever lies
        // beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From Android 12 on, touches pass through another app's overlay only when its alpha is at
        // most the system maximum obscuring opacity, so the window takes exactly that value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            InputManager manager = (InputManager) this.context.getSystemService(Context.INPUT_SERVICE);
            layoutParams.alpha = manager.getMaximumObscuringOpacityForTouch();
        }
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_sst_float_window, null);
        rootView.setOnTouchListener(new FloatTouchListener(this));
        progressContainer = rootView.findViewById(R.id.ll_progress_container);
        // Hidden at creation and shown only once a capture stops.
        progressContainer.setVisibility(View.GONE);
    }
}
