package com.valtaza.jigsaw.puzzle.template.slant;

import com.valtaza.jigsaw.puzzle.PuzzleLayout;

/**
 * Templates for 1 to 3 pieces whose areas are split by slanted lines.
 */
public class NumberSlantLayout extends PuzzleLayout {

    /**
     * Per piece count, per theme: the cuts, five numbers each (area index, then two points on the
     * line), applied in order.
     */
    private static final float[][][] THEMES = {
            {{}},
            {{0, .6f, 0, .4f, 1}, {0, 0, .4f, 1, .6f}},
            {{0, .4f, 0, .27f, 1, 1, .73f, 0, .6f, 1},
                    {0, 0, .4f, 1, .27f, 1, 0, .73f, 1, .6f},
                    {0, 0, .56f, 1, .44f, 1, .56f, 0, .44f, 1},
                    {0, .56f, 0, .44f, 1, 1, 0, .44f, 1, .56f}}
    };

    public NumberSlantLayout(int pieceCount, int theme) {
        super(theme);
        float[] cuts = THEMES[pieceCount - 1][theme];
        for (int i = 0; i < cuts.length; i += 5) {
            cut((int) cuts[i], cuts[i + 1], cuts[i + 2], cuts[i + 3], cuts[i + 4]);
        }
    }

    public static int getThemeCount(int pieceCount) {
        return pieceCount >= 1 && pieceCount <= THEMES.length ? THEMES[pieceCount - 1].length : 0;
    }
}
