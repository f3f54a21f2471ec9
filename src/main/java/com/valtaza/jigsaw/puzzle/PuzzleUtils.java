package com.valtaza.jigsaw.puzzle;

import com.valtaza.jigsaw.puzzle.template.slant.NumberSlantLayout;
import com.valtaza.jigsaw.puzzle.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {

    /**
     * Every template for the piece count: the slant ones first, then the straight ones.
     */
    public static List<PuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int theme = 0; theme < NumberSlantLayout.getThemeCount(pieceCount); theme++) {
            layouts.add(new NumberSlantLayout(pieceCount, theme));
        }
        for (int theme = 0; theme < NumberStraightLayout.getThemeCount(pieceCount); theme++) {
            layouts.add(new NumberStraightLayout(pieceCount, theme));
        }
        return layouts;
    }

    /**
     * A new template: type 0 is slant and 1 straight, theme the index among that type's templates
     * for the piece count; a theme out of range falls back to 0.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int theme) {
        if (type == 0) {
            if (theme < 0 || theme >= NumberSlantLayout.getThemeCount(pieceCount)) {
                theme = 0;
            }
            return new NumberSlantLayout(pieceCount, theme);
        }
        if (theme < 0 || theme >= NumberStraightLayout.getThemeCount(pieceCount)) {
            theme = 0;
        }
        return new NumberStraightLayout(pieceCount, theme);
    }
}
