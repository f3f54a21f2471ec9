/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import java.io.File;

/**
 * Files by path.
 */
public final class n {

    private n() {
    }

    /**
     * The File of a path, or null for a blank path.
     */
    public static File h(String path) {
        return q0.i(path) ? null : new File(path);
    }
}
