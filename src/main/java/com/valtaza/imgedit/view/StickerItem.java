package com.valtaza.imgedit.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker: its bitmap and the matrix that maps the bitmap to view coordinates.
 */
public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix;

    public StickerItem(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        this.matrix = matrix;
    }
}
