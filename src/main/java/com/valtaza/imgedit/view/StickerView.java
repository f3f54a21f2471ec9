/*
 * Each sticker pairs a bitmap with a matrix mapping it to view coordinates. addBitmap builds that
 * matrix to fit and centre the bitmap and stores it under a new id; onDraw walks bank in insertion
 * order, so later stickers cover earlier ones. A touch is hit-tested by inverting each matrix, and
 * a drag adds translation to the matrix of the sticker found.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Layer of stickers over the picture. Stickers are drawn in insertion order, and one finger drags
 * the topmost sticker under it.
 */
public class StickerView extends View {
    /**
     * Insertion order is both the drawing order and the hit-test priority; ids come from mNextId,
     * so a put never replaces an existing sticker.
     */
    public LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();

    private int mNextId;
    /**
     * Set on down, cleared on up or cancel; moves with no sticker hit do nothing.
     */
    private StickerItem mDragItem;
    private float mLastX;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /**
     * Adds the bitmap centred in the view, scaled down if it is larger than the view.
     */
    public void addBitmap(Bitmap bitmap) {
        float scale = 1f;
        // Before layout the size is zero, so the bitmap keeps scale 1 and is placed with its
        // centre at the view's top-left.
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000x500 bitmap in a 400x800 view gives min(0.4, 1.6) = 0.4, so 400x200;
            // the cap at 1 means small bitmaps are never enlarged.
            scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The translation uses the scaled size: for the 400x200 example it is (0, 300), centring
        // it.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        bank.put(mNextId++, new StickerItem(bitmap, matrix));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragItem = findItem(x, y);
                mLastX = x;
                mLastY = y;
                // With no sticker hit, false lets the touch go to the views below and this view
                // gets no more events of the gesture.
                return mDragItem != null;
            case MotionEvent.ACTION_MOVE:
                if (mDragItem != null) {
                    // postTranslate applies in view coordinates, so the sticker follows the finger
                    // exactly whatever its scale.
                    mDragItem.matrix.postTranslate(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragItem = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Topmost (last added) sticker whose bitmap covers (x, y), or null.
     */
    private StickerItem findItem(float x, float y) {
        StickerItem found = null;
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (StickerItem item : bank.values()) {
            item.matrix.invert(inverse);
            point[0] = x;
            point[1] = y;
            // Mapping the touch back into bitmap pixels makes the bounds test below hold for any
            // scale or translation in the matrix.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < item.bitmap.getWidth() && point[1] < item.bitmap.getHeight()) {
                // The loop does not stop at a match, so the last match, the sticker drawn on top,
                // wins.
                found = item;
            }
        }
        return found;
    }
}
