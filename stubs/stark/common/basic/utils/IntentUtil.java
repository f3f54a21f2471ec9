/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Intents for the app's screens.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * An intent for the screen class; from outside a screen it opens in a new task.
     */
    public static Intent getIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
