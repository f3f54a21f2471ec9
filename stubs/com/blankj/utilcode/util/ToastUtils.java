/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void b(int resId) {
        c(m0.a().getString(resId));
    }

    public static void c(CharSequence text) {
        Runnable show = () -> Toast.makeText(m0.a(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            g0.a_4.post(show);
        }
    }
}
