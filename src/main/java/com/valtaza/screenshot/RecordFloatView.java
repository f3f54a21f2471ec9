/*
 * Floating recording overlay with two looks: a small draggable bubble showing a record icon or
 * elapsed time, and a full-screen control panel with four buttons routed to RecordClickListener by
 * index. While shown it is registered as a RecordManager listener, and each state change sets
 * button labels and icons and starts or stops a 500 ms timer. That timer computes elapsed time
 * from the manager's elapsedMillis and startTimeMillis. Tapping the bubble expands the panel, a
 * touch-up on the content collapses it, and dragging moves the bubble within bounds computed in
 * createLayoutParams.
 */
package com.valtaza.screenshot;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pcjt.lp.cn.R;

import stark.common.basic.floating.BaseFloatView;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.ViewUtil;

public abstract class RecordFloatView extends BaseFloatView implements RecordManager.StateListener {
    /**
     * View fields are filled in createContentView; onStateChanged null-checks them because they
     * may not exist yet.
     */
    public TextView pauseResumeButton;
    public TextView startStopButton;
    public View ctrlContainer;
    public View floatTimeContainer;
    public ImageView recIcon;
    public TextView timeText;

    /**
     * Touch anchors captured in onDown; a drag places the bubble at its start position plus the
     * finger's raw travel since then.
     */
    public float downRawX;
    public float downRawY;
    public int startX;
    public int startY;
    /**
     * Upper drag bounds set in createLayoutParams, so that call must precede any drag.
     */
    public int maxX;
    public int maxY;
    public BaseRecordService2 service;

    public RecordFloatView(@NonNull BaseRecordService2 service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(RecordState state) {
        // IDLE shows the record label and play icon, swaps the time for the record icon, and stops
        // the timer.
        if (state == RecordState.IDLE) {
            if (startStopButton != null) {
                startStopButton.setText(R.string.record);
                startStopButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_play, 0, 0);
            }
            if (pauseResumeButton != null) {
                pauseResumeButton.setText(R.string.continues);
                pauseResumeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_play, 0, 0);
            }
            ViewUtil.setViewVisibility(timeText, View.INVISIBLE);
            ViewUtil.setViewVisibility(recIcon, View.VISIBLE);
            handler.removeCallbacks(timerTask);
        } else {
            // RECORDING shows stop and pause and starts the timer. The timer is posted only when
            // timeText exists, since it would return at once without it.
            if (state == RecordState.RECORDING) {
                if (startStopButton != null) {
                    startStopButton.setText(R.string.stop);
                    startStopButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_stop, 0, 0);
                }
                if (pauseResumeButton != null) {
                    pauseResumeButton.setText(R.string.pause);
                    pauseResumeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_pause, 0, 0);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.VISIBLE);
                    ViewUtil.setViewVisibility(recIcon, View.INVISIBLE);
                    handler.post(timerTask);
                }
            } else {
                // PAUSE shows stop and continue and keeps the time visible. Stopping the timer
                // freezes the text at its last value.
                if (startStopButton != null) {
                    startStopButton.setText(R.string.stop);
                    startStopButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_stop, 0, 0);
                }
                if (pauseResumeButton != null) {
                    pauseResumeButton.setText(R.string.continues);
                    pauseResumeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sst_rec_float_play, 0, 0);
                }
                ViewUtil.setViewVisibility(timeText, View.VISIBLE);
                ViewUtil.setViewVisibility(recIcon, View.INVISIBLE);
                handler.removeCallbacks(timerTask);
            }
        }
    }

    public void setExpanded(boolean expanded) {
        // The expanded panel uses new MATCH_PARENT params so it covers the screen. Collapsing
        // restores mLayoutParams, which still hold the dragged position, so the bubble returns
        // where it was.
        if (expanded) {
            ViewUtil.setViewVisibility(floatTimeContainer, View.GONE);
            ViewUtil.setViewVisibility(ctrlContainer, View.VISIBLE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSPARENT;
            mWindowManager.updateViewLayout(mContentView, params);
        } else {
            ViewUtil.setViewVisibility(floatTimeContainer, View.VISIBLE);
            ViewUtil.setViewVisibility(ctrlContainer, View.GONE);
            mWindowManager.updateViewLayout(mContentView, mLayoutParams);
        }
    }

    @NonNull
    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_sst_float_rec, null);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setExpanded(false);
                }
                // Returning false leaves the event unconsumed, so it is still handled elsewhere
                // after collapsing.
                return false;
            }
        });

        ctrlContainer = contentView.findViewById(R.id.container_rec_ctrl);
        startStopButton = contentView.findViewById(R.id.tv_start_stop);
        // Each button gets its own index for RecordClickListener.
        ViewUtil.setViewClickListener(startStopButton, new RecordClickListener(this, 0));
        pauseResumeButton = contentView.findViewById(R.id.tv_pause_resume);
        ViewUtil.setViewClickListener(pauseResumeButton, new RecordClickListener(this, 1));
        ViewUtil.setViewClickListener(contentView.findViewById(R.id.tv_main_page), new RecordClickListener(this, 2));
        ViewUtil.setViewClickListener(contentView.findViewById(R.id.tv_hide_float), new RecordClickListener(this, 3));

        floatTimeContainer = contentView.findViewById(R.id.container_rec_float_time);
        recIcon = contentView.findViewById(R.id.iv_rec_float);
        timeText = contentView.findViewById(R.id.tv_time);

        GestureDetector detector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Records where the finger and the bubble were, for onScroll to measure from.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = mLayoutParams.x;
                startY = mLayoutParams.y;
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                setExpanded(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent rawEvent, float distanceX, float distanceY) {
                // Uses the absolute offset from the down point, not distanceX/Y, so rounding does
                // not accumulate. For example, start x 900, down at raw 1000 and finger at 1100
                // gives 1000, clamped to maxX 960.
                mLayoutParams.x = (int) (startX + (rawEvent.getRawX() - downRawX));
                mLayoutParams.y = (int) (startY + (rawEvent.getRawY() - downRawY));
                if (mLayoutParams.x < 0) {
                    mLayoutParams.x = 0;
                } else if (mLayoutParams.x > maxX) {
                    mLayoutParams.x = maxX;
                }
                if (mLayoutParams.y < 0) {
                    mLayoutParams.y = 0;
                } else if (mLayoutParams.y > maxY) {
                    mLayoutParams.y = maxY;
                }
                updateViewLayoutParams();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
            }

            @Override
            public boolean onFling(MotionEvent event, MotionEvent rawEvent, float distanceX, float distanceY) {
                return false;
            }
        });

        // The gesture detector drives only the small bubble's container.
        ViewUtil.setViewTouchListener(floatTimeContainer, new ServiceTouchListener(detector, 0));


        return contentView;
    }

    /**
     * 录屏显示时长的定时任务.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (timeText == null) {
                return;
            }
            // Reads the singleton on each tick, so it follows whatever instance getInstance
            // currently returns.
            RecordManager recordManager = RecordManager.getInstance();
            long elapsedMillis = recordManager.elapsedMillis;
            if (recordManager.state == RecordState.RECORDING) {
                elapsedMillis += System.currentTimeMillis() - recordManager.startTimeMillis;
            }
            String time = TimeUtil.getMmss(elapsedMillis);
            timeText.setText(time);
            // Reposts itself every 500 ms until onStateChanged or hide removes it. For example,
            // 60000 stored plus 5500 since resume passes 65500 to getMmss.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * A no-arg Handler binds to the looper of the thread constructing this view. The timer runs
     * there and updates timeText, so construction must happen on the UI thread.
     */
    public Handler handler = new Handler();

    @NonNull
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        // LEFT | TOP gravity makes x and y offsets from the top-left corner, which the 0..maxX and
        // 0..maxY clamps assume. TYPE_APPLICATION_OVERLAY needs API 26 and the draw-over-apps
        // permission.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.sst_float_rec_size);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int sWidth = DensityUtil.getWith(mContext);
        int sHeight = DensityUtil.getHeight(mContext);
        int sbHeight = DensityUtil.getStatusBarHeight(mContext);
        // For example, width 1080, height 2340, status bar 66 and size 120 give maxX 960 and maxY
        // 2154. The bubble then starts at (960, 1077): the right edge, halfway down.
        maxX = sWidth - size;
        maxY = sHeight - sbHeight - size;
        layoutParams.x = maxX;
        layoutParams.y = maxY / 2;
        return layoutParams;
    }

    @Override
    public void hide() {
        super.hide();
        // show() starts the timer again through onStateChanged.
        handler.removeCallbacks(timerTask);
        RecordManager recordManager = RecordManager.getInstance();
        synchronized (recordManager.listeners) {
            if (recordManager.listeners.contains(this)) {
                recordManager.listeners.remove(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        RecordManager recordManager = RecordManager.getInstance();
        synchronized (recordManager.listeners) {
            if (!recordManager.listeners.contains(this)) {
                recordManager.listeners.add(this);
            }
        }
        // A state already in effect sends no notification, so it is applied here directly.
        RecordState state = RecordManager.getInstance().state;
        onStateChanged(state);
        // In PAUSE the timer is not running, so the frozen time is written once here.
        if (state == RecordState.PAUSE) {
            recordManager = RecordManager.getInstance();
            long elapsedMillis = recordManager.elapsedMillis;
            if (recordManager.state == RecordState.RECORDING) {
                elapsedMillis += System.currentTimeMillis() - recordManager.startTimeMillis;
            }
            String time = TimeUtil.getMmss(elapsedMillis);
            ViewUtil.setViewText(timeText, time);
        }
    }
}
