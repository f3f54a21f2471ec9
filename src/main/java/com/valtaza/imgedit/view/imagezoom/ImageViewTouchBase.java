package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a bitmap fitted and centred in its content area through an image matrix.
 * The shown matrix is the fit (base) matrix followed by the user's zoom and pan (supp) matrix.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    Bitmap mBitmap;
    final Matrix mBaseMatrix = new Matrix();
    final Matrix mSuppMatrix = new Matrix();
    private final Paint mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float mRadius;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * FIT_TO_SCREEN is the only type: the user's zoom is dropped and the picture refitted.
     */
    public void setDisplayType(DisplayType type) {
        mSuppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * A bitmap of the same size as the shown one (an adjusted copy) keeps the user's zoom.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        boolean sameSize = mBitmap != null && bm != null
                && mBitmap.getWidth() == bm.getWidth() && mBitmap.getHeight() == bm.getHeight();
        mBitmap = bm;
        if (bm == null) {
            super.setImageDrawable(null);
        } else {
            // The drawable keeps the bitmap's pixel size, so the matrix maps bitmap pixels.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
            drawable.setTargetDensity(bm.getDensity());
            super.setImageDrawable(drawable);
        }
        if (!sameSize) {
            mSuppMatrix.reset();
        }
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * The bitmap may be set before layout, so the fit is done again once the view has its size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
            applyMatrix();
        }
    }

    /**
     * Bitmap-to-view matrix (a copy), padding included.
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = getDisplayMatrix();
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /**
     * Rect of the shown bitmap in view coordinates; empty while there is no bitmap.
     */
    public RectF getBitmapRect() {
        if (mBitmap == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Rounds the corners of the shown bitmap by radius view pixels; outside them stays transparent.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(getImageViewMatrix());
        mRoundPaint.setShader(shader);
        canvas.drawRoundRect(getBitmapRect(), mRadius, mRadius, mRoundPaint);
    }

    /**
     * Base and supp matrices together, in content (padding-less) coordinates.
     */
    Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        return matrix;
    }

    int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        if (mBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate((viewWidth - bitmapWidth * scale) / 2, (viewHeight - bitmapHeight * scale) / 2);
    }
}
