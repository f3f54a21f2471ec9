/*
 * Adds touch handling to the base view by changing only its supp matrix: a pinch scales it around
 * the focus and a one-finger scroll translates it. After each change keepInView shifts the matrix
 * so the mapped bitmap is centred or leaves no gap, and applyMatrix shows the result. The scale
 * detector sees every event, while the gesture detector only gets events when no pinch is in
 * progress, so a pinch does not also pan.
 */
package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Picture view that the user can pinch-zoom (from the fitted size up to MAX_SCALE) and drag while
 * scaling is enabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * Upper limit of the supp scale, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private boolean mScaleEnabled = true;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getSuppScale();
                // The target is clamped, not the factor: at scale 3.5 a factor of 1.5 gives target
                // 4, so 4/3.5 is applied; the lower limit 1 stops zooming out past the fit.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                // The focus is in view coordinates but the supp matrix works without padding, so
                // padding is taken off.
                mSuppMatrix.postScale(factor, factor,
                        detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                keepInView();
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector only reports the later scroll events when the down is accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are the previous position minus the current one, so they are negated
                // to move the picture with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                applyMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScaleEnabled || mBitmap == null) {
            // With scaling off or no bitmap, ImageView's own touch handling applies.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private float getSuppScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only X is read; these gestures apply uniform scales, so X and Y scale are equal.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Centres the picture on an axis where it is smaller than the view, otherwise leaves no gap at
     * its edges.
     */
    private void keepInView() {
        // The display matrix has no padding, matching the content size used below.
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getDisplayMatrix().mapRect(rect);
        float dx = getShift(rect.left, rect.right, getContentWidth());
        float dy = getShift(rect.top, rect.bottom, getContentHeight());
        mSuppMatrix.postTranslate(dx, dy);
    }

    private static float getShift(float start, float end, int size) {
        // Examples for a 1000 content size: a picture from 100 to 700 moves by 100 to be centred;
        // one from 50 to 1250 moves by -50; one from -300 to 900 moves by 100.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
