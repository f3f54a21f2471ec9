/*
 * Forwards each touch event on a view to a GestureDetector and returns the detector's result,
 * which tells the view whether the event was consumed. switchingId picks a branch, but every
 * branch does the same forwarding.
 */
package com.valtaza.screenshot;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ServiceTouchListener implements View.OnTouchListener {
    public final int switchingId;
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.switchingId) {
            case 0: {
                return this.detector.onTouchEvent(motionEvent);
            }
            case 1: {
                GestureDetector gestureDetector = this.detector;
                return gestureDetector.onTouchEvent(motionEvent);
            }
            default: {
                GestureDetector gestureDetector = this.detector;
                return gestureDetector.onTouchEvent(motionEvent);
            }
        }
    }

    public ServiceTouchListener(GestureDetector gestureDetector, int switchingId) {
        this.switchingId = switchingId;
        this.detector = gestureDetector;
    }
}
