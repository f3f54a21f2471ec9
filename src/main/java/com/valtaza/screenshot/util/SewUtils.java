package com.valtaza.screenshot.util;

import android.graphics.Bitmap;

/**
 * Joins screen frames into one tall bitmap.
 */
public class SewUtils {

    /**
     * Puts bottom under top, leaving out the rows at the top of bottom that repeat the last rows of
     * top. The overlap is the largest k for which the last k rows of top equal the first k rows of
     * bottom pixel for pixel; with none the frames are simply joined, and when all of bottom
     * repeats, top is returned. Both frames must be of the same width. A null top gives bottom.
     */
    public static Bitmap sewBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        int width = top.getWidth();
        int topHeight = top.getHeight();
        int bottomHeight = bottom.getHeight();
        // Only the last n rows of top can overlap, so the rest of a tall result is never read.
        int n = Math.min(topHeight, bottomHeight);
        int[] tail = new int[width * n];
        top.getPixels(tail, 0, width, 0, topHeight - n, width, n);
        int[] head = new int[width * n];
        bottom.getPixels(head, 0, width, 0, 0, width, n);
        // Row hashes rule out most candidates cheaply; a hash match is then checked pixel by pixel.
        int[] tailHash = rowHashes(tail, width, n);
        int[] headHash = rowHashes(head, width, n);
        int overlap = 0;
        for (int k = n; k > 0 && overlap == 0; k--) {
            if (rowsMatch(tailHash, n - k, headHash, k) && rowsMatch(tail, (n - k) * width, head, k * width)) {
                overlap = k;
            }
        }
        if (overlap == bottomHeight) {
            return top;
        }
        Bitmap result = Bitmap.createBitmap(width, topHeight + bottomHeight - overlap, Bitmap.Config.ARGB_8888);
        copyRows(top, 0, result, 0, topHeight);
        copyRows(bottom, overlap, result, topHeight, bottomHeight - overlap);
        return result;
    }

    private static int[] rowHashes(int[] pixels, int width, int rows) {
        int[] hashes = new int[rows];
        for (int r = 0; r < rows; r++) {
            int h = 1;
            for (int i = r * width, end = i + width; i < end; i++) {
                h = 31 * h + pixels[i];
            }
            hashes[r] = h;
        }
        return hashes;
    }

    /**
     * Whether a[aFrom .. aFrom + length) equals b[0 .. length).
     */
    private static boolean rowsMatch(int[] a, int aFrom, int[] b, int length) {
        for (int i = 0; i < length; i++) {
            if (a[aFrom + i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies rows in bands, so a tall bitmap is never held twice as an int array.
     */
    private static void copyRows(Bitmap src, int srcY, Bitmap dst, int dstY, int rows) {
        int width = src.getWidth();
        int band = Math.max(1, Math.min(rows, 256));
        int[] buffer = new int[width * band];
        for (int done = 0; done < rows; done += band) {
            int count = Math.min(band, rows - done);
            src.getPixels(buffer, 0, width, 0, srcY + done, width, count);
            dst.setPixels(buffer, 0, width, 0, dstY + done, width, count);
        }
    }
}
