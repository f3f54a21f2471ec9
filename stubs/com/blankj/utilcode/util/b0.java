/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file, read and written through field a.
 */
public final class b0 {

    public final SharedPreferences a;

    private b0(SharedPreferences preferences) {
        a = preferences;
    }

    public static b0 b(String name) {
        return new b0(m0.a().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
