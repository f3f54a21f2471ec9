/*
 * Measures with the width spec for both dimensions, so the puzzle view comes out square.
 */
package com.valtaza.jigsaw.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PuzzleView as high as it is wide.
 */
public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice leaves the parent's height constraint unused.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
