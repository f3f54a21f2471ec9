package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Mosaic layer: the graffiti layer whose strokes paint the mosaic pattern, tiled over the view,
 * instead of a colour.
 */
public class MosaicPaintView extends CustomPaintView {

    public MosaicPaintView(Context context) {
        this(context, null);
    }

    public MosaicPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMosaicBitmap(Bitmap bitmap) {
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pattern yet only the eraser can draw.
        if (!mEraser && mPaint.getShader() == null) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
