/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import java.util.Locale;

/**
 * Durations as text.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Milliseconds as minutes:seconds, such as 01:05 for 65000.
     */
    public static String getMmss(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
