package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Text layer over the picture. The text is centred on (layoutX, layoutY), scaled by scale and
 * rotated by rotateAngle degrees; one finger drags it.
 */
public class TextStickerView extends View {
    public int layoutX;
    public int layoutY;
    public float scale = 1f;
    public float rotateAngle;

    private String mText = "";
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
    }

    /**
     * Text set while none is shown starts in the centre of the view.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(mText)) {
            layoutX = getWidth() / 2;
            layoutY = getHeight() / 2;
        }
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void clearTextContent() {
        mText = "";
        invalidate();
    }

    /**
     * Back to the centre of the view, scale 1 and angle 0.
     */
    public void resetView() {
        layoutX = getWidth() / 2;
        layoutY = getHeight() / 2;
        scale = 1f;
        rotateAngle = 0;
        invalidate();
    }

    /**
     * Draws the current text (each line centred) around (x, y) in the canvas's coordinates.
     */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        String[] lines = mText.split("\n");
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = -lineHeight * lines.length / 2 - metrics.ascent;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate);
        canvas.scale(scale, scale);
        for (String line : lines) {
            canvas.drawText(line, 0, baseline, mPaint);
            baseline += lineHeight;
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                return !TextUtils.isEmpty(mText);
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are moved and used up, so slow drags are not lost.
                int dx = (int) (x - mLastX);
                int dy = (int) (y - mLastY);
                layoutX += dx;
                layoutY += dy;
                mLastX += dx;
                mLastY += dy;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
