/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread Handler.
 */
public final class g0 {

    public static final Handler a_4 = new Handler(Looper.getMainLooper());

    private g0() {
    }
}
