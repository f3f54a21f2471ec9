/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;

/**
 * Facts about this app: c() its icon resource id (0 when it has none), d() its name.
 */
public final class d {

    private d() {
    }

    public static int c() {
        return m0.a().getApplicationInfo().icon;
    }

    public static String d() {
        ApplicationInfo info = m0.a().getApplicationInfo();
        return String.valueOf(info.loadLabel(m0.a().getPackageManager()));
    }
}
