/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * Bitmaps: album saves, view snapshots, rotation and scaling.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes the bitmap as a new file in the app's folder of the public Pictures directory and
     * tells the media scanner. Returns the file, or null when it could not be written.
     */
    public static File save2Album(Bitmap bitmap, Bitmap.CompressFormat format) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), d.d());
        String ext = format == Bitmap.CompressFormat.JPEG ? "jpg" : format == Bitmap.CompressFormat.PNG ? "png" : "webp";
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 1000000 + "." + ext);
        if (!q.f(bitmap, file, format, 100, false)) {
            return null;
        }
        MediaScannerConnection.scanFile(m0.a(), new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }

    /**
     * What the view draws, at its size; null for a view that has no size yet.
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap turned by degrees about (px, py); 0 degrees gives it back as is.
     */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py, boolean recycle) {
        if (src == null || degrees == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        Bitmap ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycle && ret != src) {
            src.recycle();
        }
        return ret;
    }

    /**
     * The rotation an image file's EXIF orientation asks for: 0, 90, 180 or 270 (0 when it cannot be
     * read).
     */
    public static int getRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The bitmap scaled to newWidth x newHeight.
     */
    public static Bitmap h(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        if (src == null) {
            return null;
        }
        Bitmap ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        if (recycle && ret != src) {
            src.recycle();
        }
        return ret;
    }
}
