package flc.ast.bean;

import android.graphics.Bitmap;

/**
 * One piece of a picture cut into a grid: its place, row by row from 0, and its pixels.
 */
public class ImageSplit {
    public int index;
    public Bitmap bitmap;
}
