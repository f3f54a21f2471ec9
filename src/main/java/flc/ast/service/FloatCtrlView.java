/*
 * Builds the bottom control bar overlay used by the STYLE_1 interface of the screenshot service.
 * createLayoutParams gives a full-width, non-focusable overlay window anchored to the bottom edge,
 * and createContentView inflates the bar and wires its close and start/stop views to
 * ServiceClickListener with actions 0 and 1. The service sets clickListener to a ServiceRef, which
 * the click listener casts back to reach the service.
 */
package flc.ast.service;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import pcjt.lp.cn.R;

import stark.common.basic.floating.BaseFloatView;

public class FloatCtrlView extends BaseFloatView {

    /**
     * Must be a ServiceRef for the buttons to act; while it is null both buttons do nothing.
     */
    public ControlCallback clickListener;
    /**
     * Kept so the service can swap the start and stop images while recording.
     */
    public ImageView startStopView;

    @NonNull
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Uses the same dimension the service reads as shadowHeight for trimming frames.
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app below while the bar is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    @NonNull
    @Override
    public View createContentView() {
        View controlView = LayoutInflater.from(mContext).inflate(R.layout.layout_sst_float_ctrl, null);
        View tvClose = controlView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new ServiceClickListener(this, 0));
        startStopView = controlView.findViewById(R.id.tvStartStop);
        startStopView.setOnClickListener(new ServiceClickListener(this, 1));
        return controlView;
    }

    /**
     * Empty marker type; ServiceRef is the implementation the click handlers cast to.
     */
    public interface ControlCallback {

    }
}
