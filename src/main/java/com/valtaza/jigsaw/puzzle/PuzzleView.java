/*
 * Maps each area of a PuzzleLayout from 0..1 coordinates into pixel outlines, polygons and bounds
 * in updateAreas, which runs when the layout or the view size changes; onDraw, findPiece and
 * onTouchEvent then read those arrays. Piece i, area i and entry i of each array belong together.
 * Only the first min(pieces, areas) areas get a picture, and the rest stay white. A touch-down
 * picks the piece under the finger into handlingIndex, and each move pans that piece's picture,
 * clamped so it still covers its area.
 */
package com.valtaza.jigsaw.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a PuzzleLayout on a white background, with one picture per area, each centre-cropped and
 * clipped to its area. With touch enabled, a tap selects a piece and dragging pans its picture.
 */
public class PuzzleView extends View {

    private static final int HANDLE_COLOR = 0xFF436EFA;

    private PuzzleLayout puzzleLayout;
    private final List<Piece> pieces = new ArrayList<>();
    /**
     * The layout's areas mapped into this view, per area: outline, corners and bounds.
     */
    private Path[] areaPaths = new Path[0];
    private float[][] areaPolygons = new float[0][];
    private RectF[] areaBounds = new RectF[0];
    /**
     * Index of the selected piece, or -1 for none; set on touch-down and reset whenever the pieces
     * or the layout change.
     */
    private int handlingIndex = -1;
    private float lastX;
    private float lastY;

    private boolean needDrawLine = true;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;

    private final Paint linePaint;
    private final Paint handlePaint;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path linePath = new Path();
    private final Matrix matrix = new Matrix();

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels, e.g. 5 px at density 2.5; the handle stroke is twice
        // this.
        float lineWidth = 2 * getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.WHITE);
        // Drawn clipped to the area, so only the inner half of the stroke shows.
        handlePaint = new Paint(linePaint);
        handlePaint.setStrokeWidth(2 * lineWidth);
        handlePaint.setColor(HANDLE_COLOR);
    }

    /**
     * Pieces already added stay, placed anew, if the layout has an area for each; otherwise they
     * are dropped.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        // With four pieces and a three-area layout all pieces go; with three or fewer they keep
        // filling the first areas in order.
        if (pieces.size() > puzzleLayout.areas.size()) {
            pieces.clear();
        }
        // Offsets are pixels clamped against the old areas' bounds, so each picture starts centred
        // again in its new area.
        for (Piece piece : pieces) {
            piece.offsetX = 0;
            piece.offsetY = 0;
        }
        handlingIndex = -1;
        updateAreas();
        invalidate();
    }

    /**
     * Replaces the pieces: one bitmap per area, in order.
     */
    public void addPieces(List<Bitmap> bitmaps) {
        pieces.clear();
        handlingIndex = -1;
        // Without a layout all bitmaps are kept; with one, bitmaps beyond its area count are
        // dropped, e.g. five bitmaps for three areas give three pieces.
        int count = puzzleLayout == null ? bitmaps.size()
                : Math.min(bitmaps.size(), puzzleLayout.areas.size());
        for (int i = 0; i < count; i++) {
            pieces.add(new Piece(bitmaps.get(i)));
        }
        invalidate();
    }

    public void clearHandling() {
        handlingIndex = -1;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes every area's bounds and so the pan limits, so pictures are recentred
        // before the areas are mapped anew.
        for (Piece piece : pieces) {
            piece.offsetX = 0;
            piece.offsetY = 0;
        }
        updateAreas();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Areas without a piece stay white, and pieces without an area are not drawn.
        int count = Math.min(pieces.size(), areaPaths.length);
        for (int i = 0; i < count; i++) {
            Piece piece = pieces.get(i);
            RectF bounds = areaBounds[i];
            float scale = getScale(piece.bitmap, bounds);
            // Scale, then centre: a 400x300 bitmap in 200x200 bounds scales by 0.667 to about
            // 267x200, sits centred on the bounds, then moves by the piece's pan offset.
            matrix.setScale(scale, scale);
            matrix.postTranslate(
                    bounds.centerX() - piece.bitmap.getWidth() * scale / 2 + piece.offsetX,
                    bounds.centerY() - piece.bitmap.getHeight() * scale / 2 + piece.offsetY);
            canvas.save();
            canvas.clipPath(areaPaths[i]);
            canvas.drawBitmap(piece.bitmap, matrix, bitmapPaint);
            canvas.restore();
        }

        // One path for all lines, so a translucent color does not darken where they meet.
        linePath.reset();
        if (needDrawLine && puzzleLayout != null) {
            for (float[] line : puzzleLayout.lines) {
                // Inner lines are kept in 0..1 view coordinates and converted here, so they follow
                // the current size and padding.
                linePath.moveTo(toX(line[0]), toY(line[1]));
                linePath.lineTo(toX(line[2]), toY(line[3]));
            }
        }
        if (needDrawOuterLine) {
            // Inset by half the stroke so the whole border stroke lies inside the padded area.
            float half = linePaint.getStrokeWidth() / 2;
            linePath.addRect(toX(0) + half, toY(0) + half, toX(1) - half, toY(1) - half,
                    Path.Direction.CW);
        }
        canvas.drawPath(linePath, linePaint);

        if (handlingIndex >= 0 && handlingIndex < count) {
            canvas.save();
            canvas.clipPath(areaPaths[handlingIndex]);
            canvas.drawPath(areaPaths[handlingIndex], handlePaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            // With touch disabled the plain View handling applies, and no piece is selected or
            // panned.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside every area that holds a piece gives -1, which clears the
                // selection and makes later moves do nothing.
                handlingIndex = findPiece(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingIndex >= 0) {
                    Piece piece = pieces.get(handlingIndex);
                    RectF bounds = areaBounds[handlingIndex];
                    float scale = getScale(piece.bitmap, bounds);
                    // The picture may move only as far as it still covers the area.
                    float maxX = (piece.bitmap.getWidth() * scale - bounds.width()) / 2;
                    float maxY = (piece.bitmap.getHeight() * scale - bounds.height()) / 2;
                    piece.offsetX = Math.max(-maxX, Math.min(maxX, piece.offsetX + x - lastX));
                    piece.offsetY = Math.max(-maxY, Math.min(maxY, piece.offsetY + y - lastY));
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Stored for every event, the down included, so the first move measures from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }

    private void updateAreas() {
        // The arrays are rebuilt rather than updated, so their length equals the layout's area
        // count, or 0 without a layout.
        int count = puzzleLayout == null ? 0 : puzzleLayout.areas.size();
        areaPaths = new Path[count];
        areaPolygons = new float[count][];
        areaBounds = new RectF[count];
        for (int i = 0; i < count; i++) {
            float[] area = puzzleLayout.areas.get(i);
            float[] polygon = new float[area.length];
            Path path = new Path();
            RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE,
                    -Float.MAX_VALUE);
            for (int j = 0; j < area.length; j += 2) {
                float x = toX(area[j]);
                float y = toY(area[j + 1]);
                polygon[j] = x;
                polygon[j + 1] = y;
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                bounds.union(x, y);
            }
            path.close();
            areaPaths[i] = path;
            areaPolygons[i] = polygon;
            areaBounds[i] = bounds;
        }
    }

    private int findPiece(float x, float y) {
        // Only areas holding a piece can be selected, and the first area containing the point
        // wins.
        int count = Math.min(pieces.size(), areaPolygons.length);
        for (int i = 0; i < count; i++) {
            if (contains(areaPolygons[i], x, y)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(float[] polygon, float x, float y) {
        boolean inside = false;
        // Even-odd ray test that counts edges crossed to the right of the point. j trails i and
        // starts at the last corner, so the closing edge is counted. The first condition passes
        // only for an edge that straddles y, so yj - yi is never zero in the division.
        for (int i = 0, j = polygon.length - 2; i < polygon.length; j = i, i += 2) {
            float yi = polygon[i + 1];
            float yj = polygon[j + 1];
            if ((yi > y) != (yj > y)
                    && x < polygon[i] + (polygon[j] - polygon[i]) * (y - yi) / (yj - yi)) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The centre-crop scale: the smallest that makes the bitmap cover the bounds.
     */
    private static float getScale(Bitmap bitmap, RectF bounds) {
        // E.g. a 400x300 bitmap in 200x200 bounds gives max(0.5, 0.667) = 0.667, so the height
        // fits exactly and the width overflows.
        return Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
    }

    private float toX(float x) {
        // Maps 0..1 across the width inside the padding; with width 1000 and padding 20 on each
        // side, toX(0.5) = 20 + 0.5 * 960 = 500.
        return getPaddingLeft() + x * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toY(float y) {
        return getPaddingTop() + y * (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private static class Piece {

        final Bitmap bitmap;
        /**
         * How far the picture is panned from its centred place, in pixels.
         */
        float offsetX;
        float offsetY;

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
