/*
 * Keeps an offscreen ARGB bitmap the size of the view and draws each touch into it through its own
 * canvas, with either the colour paint or an eraser paint in CLEAR mode; onDraw then copies that
 * bitmap to the screen. The bitmap and canvas only exist once onSizeChanged has run with a real
 * size, so touches before layout are refused. Subclasses in the package reach mPaint and mEraser
 * directly.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Graffiti layer: finger strokes are drawn into a view-sized bitmap, in the colour set or, with
 * the eraser on, clearing the pixels.
 */
public class CustomPaintView extends View {
    private static final float DEFAULT_WIDTH = 10f;

    private Bitmap mPaintBit;
    private Canvas mPaintCanvas;
    /**
     * Package-private so MosaicPaintView can put its shader on this paint and check for it.
     */
    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean mEraser;
    private float mLastX;
    private float mLastY;

    public CustomPaintView(Context context) {
        this(context, null);
    }

    public CustomPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(DEFAULT_WIDTH);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeWidth(DEFAULT_WIDTH);
        // CLEAR makes every pixel under an eraser stroke fully transparent in the layer bitmap, so
        // whatever lies below this view shows through again.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The strokes in view coordinates; null before the view has a size.
     */
    public Bitmap getPaintBit() {
        return mPaintBit;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
    }

    public void setEraserWidth(float width) {
        mEraserPaint.setStrokeWidth(width);
    }

    /**
     * A new bitmap of the new size; the strokes so far are kept at the same place.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero or negative size, so the old bitmap and canvas are
        // kept instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mPaintBit != null) {
            // Old strokes are copied at the top-left: growing from 600x400 to 800x600 leaves the
            // new area transparent, while shrinking the other way cuts off strokes beyond 600x400.
            canvas.drawBitmap(mPaintBit, 0, 0, null);
        }
        mPaintBit = bitmap;
        mPaintCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaintBit != null) {
            canvas.drawBitmap(mPaintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the view receives no further events of that
        // gesture.
        if (mPaintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Paint paint = mEraser ? mEraserPaint : mPaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down draws a single point, so with the round cap a tap leaves a dot as wide as
                // the stroke.
                mPaintCanvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point comes from the previous down or move of this gesture, so
                // consecutive segments join into one line.
                mPaintCanvas.drawLine(mLastX, mLastY, x, y, paint);
                break;
            default:
                // Up, cancel and other actions draw nothing and leave the last point as it was.
                return true;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}
