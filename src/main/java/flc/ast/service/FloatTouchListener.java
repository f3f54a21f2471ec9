/*
 * Relays touches on the FloatWindow root view to that window's touchCallback, read at each event
 * so a callback set or cleared later takes effect at once.
 */
package flc.ast.service;

import android.view.MotionEvent;
import android.view.View;

public class FloatTouchListener implements View.OnTouchListener {

    public final FloatWindow floatWindow;

    public FloatTouchListener(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * Forwards every touch to touchCallback. Returning false leaves the event unconsumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (floatWindow.touchCallback != null) {
            floatWindow.touchCallback.onTouch(event);
        }
        return false;
    }
}
