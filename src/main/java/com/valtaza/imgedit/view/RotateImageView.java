package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap in its display rect, rotated, mirrored and scaled as the public fields say. The
 * view itself is never scaled: getScaleX/getScaleY report the picture's scale and mirroring so that
 * a save can redo what is shown.
 */
public class RotateImageView extends View {
    /**
     * Scale of the picture.
     */
    public float scale = 1.0f;
    /**
     * Rotate angle in degrees.
     */
    public float rotateAngle;
    /**
     * Mirror left-right.
     */
    public boolean mirror;
    /**
     * Flip upside down.
     */
    public boolean flip;

    private Bitmap mBitmap;
    private final RectF mRect = new RectF();
    private final RectF mDrawRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the bitmap and the rect it is shown in (the fitted rect of the picture view).
     */
    public void setBitmap(Bitmap bitmap, RectF rect) {
        mBitmap = bitmap;
        mRect.set(rect);
        invalidate();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    @Override
    public float getScaleX() {
        return mirror ? -scale : scale;
    }

    @Override
    public float getScaleY() {
        return flip ? -scale : scale;
    }

    /**
     * Bounds (at 0,0) of the rotated picture in bitmap pixels times scale.
     */
    public RectF getImageNewRect() {
        return new RectF(0, 0, rotatedWidth(mBitmap.getWidth(), mBitmap.getHeight()) * scale,
                rotatedHeight(mBitmap.getWidth(), mBitmap.getHeight()) * scale);
    }

    /**
     * Same transform as the save: mirror/scale around the centre after rotating. When the rotated
     * picture would not fit in the view (90 degrees on a wide picture), the display shrinks to fit.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mRect.isEmpty()) {
            return;
        }
        float width = mRect.width();
        float height = mRect.height();
        float boundWidth = rotatedWidth(width, height) * scale;
        float boundHeight = rotatedHeight(width, height) * scale;
        float fit = Math.min(1f, Math.min(getWidth() / boundWidth, getHeight() / boundHeight));
        float drawScale = scale * fit;
        canvas.save();
        canvas.translate(mRect.centerX(), mRect.centerY());
        canvas.scale(mirror ? -drawScale : drawScale, flip ? -drawScale : drawScale);
        canvas.rotate(rotateAngle);
        mDrawRect.set(-width / 2, -height / 2, width / 2, height / 2);
        canvas.drawBitmap(mBitmap, null, mDrawRect, mPaint);
        canvas.restore();
    }

    private float rotatedWidth(float width, float height) {
        double radians = Math.toRadians(rotateAngle);
        return (float) (Math.abs(width * Math.cos(radians)) + Math.abs(height * Math.sin(radians)));
    }

    private float rotatedHeight(float width, float height) {
        double radians = Math.toRadians(rotateAngle);
        return (float) (Math.abs(width * Math.sin(radians)) + Math.abs(height * Math.cos(radians)));
    }
}
