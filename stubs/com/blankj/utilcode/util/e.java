/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;

/**
 * The notification shade: a(true) pulls it down, a(false) closes it. Needs EXPAND_STATUS_BAR; where
 * the system refuses, nothing happens.
 */
public final class e {

    private e() {
    }

    @SuppressLint("WrongConstant")
    public static void a(boolean expand) {
        Object statusBar = m0.a().getSystemService("statusbar");
        if (statusBar == null) {
            return;
        }
        try {
            statusBar.getClass().getMethod(expand ? "expandNotificationsPanel" : "collapsePanels").invoke(statusBar);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Hidden API or permission refused on this system.
        }
    }
}
