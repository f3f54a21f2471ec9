package flc.ast.service;

import android.view.MotionEvent;
import android.view.View;

public class FloatTouchListener implements View.OnTouchListener {

    public final FloatWindow floatWindow;

    public FloatTouchListener(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * Forwards every touch to touchCallback, which must be the type cast here. Returning false
     * leaves the event unconsumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (floatWindow.touchCallback != null) {
            ((com.valtaza.picselect.activity.a) floatWindow.touchCallback).a(event);
        }
        return false;
    }
}
