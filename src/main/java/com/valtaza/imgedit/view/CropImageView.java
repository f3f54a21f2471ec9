package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame drawn over the picture: the area outside the frame is dimmed. The frame is dragged
 * inside the image rect, and resized from its corners (keeping the ratio when one is set).
 */
public class CropImageView extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_CORNER = 2;

    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private float mRatio = -1;
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchSize;
    private final float mMinSize;

    private int mMode = MODE_NONE;
    /**
     * While a corner is dragged: the fixed opposite corner and the side the dragged one is on.
     */
    private float mAnchorX;
    private float mAnchorY;
    private boolean mToRight;
    private boolean mToBottom;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSize = 24 * density;
        mMinSize = 48 * density;
        mDimPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
    }

    /**
     * Crop frame in view coordinates, as a new RectF.
     */
    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    /**
     * ratio is width/height; -1 makes the frame free and as large as imageRect, otherwise the frame
     * is the largest one of that ratio centred in imageRect.
     */
    public void setRatioCropRect(RectF imageRect, float ratio) {
        mImageRect.set(imageRect);
        mRatio = ratio;
        if (ratio <= 0) {
            mCropRect.set(imageRect);
        } else {
            float width = imageRect.width();
            float height = width / ratio;
            if (height > imageRect.height()) {
                height = imageRect.height();
                width = height * ratio;
            }
            float left = imageRect.centerX() - width / 2;
            float top = imageRect.centerY() - height / 2;
            mCropRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCropRect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, mCropRect.top, mDimPaint);
        canvas.drawRect(0, mCropRect.bottom, width, height, mDimPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, width, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                if (mCropRect.isEmpty()) {
                    return false;
                }
                if (startCorner(x, y)) {
                    mMode = MODE_CORNER;
                } else if (mCropRect.contains(x, y)) {
                    mMode = MODE_MOVE;
                } else {
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    move(x - mLastX, y - mLastY);
                } else if (mMode == MODE_CORNER) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Picks the corner under (x, y), if any, and keeps its opposite corner as the anchor.
     */
    private boolean startCorner(float x, float y) {
        float dLeft = Math.abs(x - mCropRect.left);
        float dRight = Math.abs(x - mCropRect.right);
        float dTop = Math.abs(y - mCropRect.top);
        float dBottom = Math.abs(y - mCropRect.bottom);
        if (Math.min(dLeft, dRight) > mTouchSize || Math.min(dTop, dBottom) > mTouchSize) {
            return false;
        }
        mToRight = dRight < dLeft;
        mToBottom = dBottom < dTop;
        mAnchorX = mToRight ? mCropRect.left : mCropRect.right;
        mAnchorY = mToBottom ? mCropRect.top : mCropRect.bottom;
        return true;
    }

    private void move(float dx, float dy) {
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
        mCropRect.offset(dx, dy);
    }

    /**
     * The dragged corner follows the finger, limited to the image rect and the minimum size.
     */
    private void resize(float x, float y) {
        float maxWidth = mToRight ? mImageRect.right - mAnchorX : mAnchorX - mImageRect.left;
        float maxHeight = mToBottom ? mImageRect.bottom - mAnchorY : mAnchorY - mImageRect.top;
        float minWidth = Math.min(mMinSize, maxWidth);
        float minHeight = Math.min(mMinSize, maxHeight);
        float width = Math.max(minWidth, Math.min(maxWidth, mToRight ? x - mAnchorX : mAnchorX - x));
        float height = Math.max(minHeight, Math.min(maxHeight, mToBottom ? y - mAnchorY : mAnchorY - y));
        if (mRatio > 0) {
            // The side the finger pulls further decides, then both sides shrink to fit the limits.
            if (width / height > mRatio) {
                height = width / mRatio;
            } else {
                width = height * mRatio;
            }
            if (width > maxWidth) {
                width = maxWidth;
                height = width / mRatio;
            }
            if (height > maxHeight) {
                height = maxHeight;
                width = height * mRatio;
            }
        }
        float left = mToRight ? mAnchorX : mAnchorX - width;
        float top = mToBottom ? mAnchorY : mAnchorY - height;
        mCropRect.set(left, top, left + width, top + height);
    }
}
