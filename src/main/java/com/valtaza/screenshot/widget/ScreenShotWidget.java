package com.valtaza.screenshot.widget;

/**
 * Holds the listener type of the long-screenshot controls.
 */
public class ScreenShotWidget {

    /**
     * Empty marker type. ScreenShotPanel casts it to ServiceCallbackAdapter to reach the service.
     */
    public interface Listener {
    }
}
