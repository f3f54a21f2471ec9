/*
 * Stand-in for the maker's ad and statistics service, which is not rebuilt here: every call does
 * nothing.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.View;

/**
 * Ad and statistics hooks; they show and count nothing here.
 */
public class EventStatProxy {

    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    /**
     * A screen with an ad container has started.
     */
    public void statEvent1(Activity activity, View container) {
    }

    /**
     * A page with an ad container has been made.
     */
    public void statEvent5(Activity activity, View container) {
    }
}
