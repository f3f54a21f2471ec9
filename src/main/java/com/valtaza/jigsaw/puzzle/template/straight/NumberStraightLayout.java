package com.valtaza.jigsaw.puzzle.template.straight;

import com.valtaza.jigsaw.puzzle.PuzzleLayout;

/**
 * Templates for 1 to 9 pieces whose areas are rectangles: bands (rows or columns), each split
 * evenly into pieces.
 */
public class NumberStraightLayout extends PuzzleLayout {

    /**
     * Per piece count, per theme: whether the bands are columns (1) or rows (0), the weight of the
     * first band against 1 for each other band, then the number of pieces in each band.
     */
    private static final int[][][] THEMES = {
            {{0, 1, 1}},
            {{0, 1, 1, 1}, {1, 1, 1, 1}},
            {{0, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {0, 2, 1, 2}, {1, 2, 1, 2}},
            {{0, 1, 2, 2}, {0, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 1, 1}, {0, 2, 1, 3}, {1, 2, 1, 3}},
            {{0, 1, 2, 3}, {1, 1, 2, 3}, {0, 1, 2, 1, 2}, {0, 2, 1, 4}},
            {{0, 1, 3, 3}, {1, 1, 3, 3}, {0, 1, 2, 2, 2}, {0, 2, 1, 2, 3}},
            {{0, 1, 3, 4}, {1, 1, 3, 4}, {0, 1, 2, 3, 2}, {0, 2, 1, 3, 3}},
            {{0, 1, 4, 4}, {1, 1, 4, 4}, {0, 1, 3, 2, 3}, {0, 2, 1, 3, 4}},
            {{0, 1, 3, 3, 3}, {0, 1, 2, 3, 4}, {1, 1, 2, 3, 4}, {0, 2, 1, 4, 4}}
    };

    public NumberStraightLayout(int pieceCount, int theme) {
        super(theme);
        int[] table = THEMES[pieceCount - 1][theme];
        boolean columns = table[0] == 1;
        int bands = table.length - 2;
        float total = table[1] + bands - 1;
        float end = 0;
        int index = 0;
        for (int band = 0; band < bands; band++) {
            // Cut the band off the rest, which then sits right after it.
            if (band < bands - 1) {
                end += (band == 0 ? table[1] : 1) / total;
                cut(index, columns, end);
            }
            int pieces = table[band + 2];
            for (int piece = 1; piece < pieces; piece++) {
                cut(index + piece - 1, !columns, (float) piece / pieces);
            }
            index += pieces;
        }
    }

    public static int getThemeCount(int pieceCount) {
        return pieceCount >= 1 && pieceCount <= THEMES.length ? THEMES[pieceCount - 1].length : 0;
    }

    private void cut(int index, boolean vertical, float at) {
        if (vertical) {
            cut(index, at, 0, at, 1);
        } else {
            cut(index, 0, at, 1, at);
        }
    }
}
