/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image files.
 */
public final class q {

    private q() {
    }

    /**
     * Writes the bitmap to the file in the format, making its folder. Returns whether it was
     * written; recycle frees the bitmap afterwards.
     */
    public static boolean f(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return written;
    }
}
