/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Screen frames.
 */
public final class k {

    private k() {
    }

    /**
     * Cuts a band of the given height off the top and the bottom of a frame (the areas the system
     * bars and the float control cover). A frame no taller than both bands is returned as is.
     */
    public static Bitmap t(Context context, Bitmap frame, int band) {
        int height = frame.getHeight() - 2 * band;
        if (band <= 0 || height <= 0) {
            return frame;
        }
        return Bitmap.createBitmap(frame, 0, band, frame.getWidth(), height);
    }
}
