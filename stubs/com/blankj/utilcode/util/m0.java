/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Gives the running Application without a Context at hand.
 */
public final class m0 {

    private m0() {
    }

    public static Application a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
