/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

/**
 * Strings.
 */
public final class q0 {

    private q0() {
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean i(String s) {
        return s == null || s.trim().isEmpty();
    }
}
