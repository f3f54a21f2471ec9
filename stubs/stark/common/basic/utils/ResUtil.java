/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.m0;

/**
 * The app's resources.
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static String getStr(int resId) {
        return m0.a().getString(resId);
    }
}
