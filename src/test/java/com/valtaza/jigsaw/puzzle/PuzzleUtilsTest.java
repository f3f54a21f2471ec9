/*
 * Checks PuzzleUtils' layout lists for piece counts 2 to 9. Each list must have more than one
 * layout, and every area must be a polygon of points within 0 to 1. The areas' sizes must add up
 * to the whole picture. Asking again by type, count and theme must build a new layout with equal
 * coordinates.
 */
package com.valtaza.jigsaw.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.valtaza.jigsaw.puzzle.template.slant.NumberSlantLayout;

import org.junit.Test;

import java.util.List;

public class PuzzleUtilsTest {

    /**
     * Compares area by area with zero tolerance, so any coordinate difference fails.
     */
    private static void assertSameAreas(PuzzleLayout expected, PuzzleLayout actual) {
        assertEquals(expected.areas.size(), actual.areas.size());
        for (int i = 0; i < expected.areas.size(); i++) {
            assertArrayEquals(expected.areas.get(i), actual.areas.get(i), 0);
        }
    }

    @Test
    public void layoutsForEachPieceCount() {
        for (int count = 2; count <= 9; count++) {
            List<PuzzleLayout> layouts = PuzzleUtils.getPuzzleLayouts(count);
            assertTrue(layouts.size() > 1);
            // The first layout is a NumberSlantLayout exactly when the count is 2 or 3.
            assertEquals(count <= 3, layouts.get(0) instanceof NumberSlantLayout);
            for (PuzzleLayout layout : layouts) {
                // One area per piece; together they fill the picture.
                assertEquals(count, layout.areas.size());
                float total = 0;
                for (float[] area : layout.areas) {
                    float twice = 0;
                    for (int i = 0; i < area.length; i += 2) {
                        int j = (i + 2) % area.length;
                        assertTrue(area[i] >= 0 && area[i] <= 1 && area[i + 1] >= 0 && area[i + 1] <= 1);
                        // Shoelace sum: for the square (0,0),(1,0),(1,1),(0,1) the terms are 0, 1,
                        // 1 and 0, so twice is 2 and the area is 1.
                        twice += area[i] * area[j + 1] - area[j] * area[i + 1];
                    }
                    // Each area must cover more than 0.005 of the picture, ruling out flattened
                    // pieces.
                    assertTrue(Math.abs(twice) > 0.01f);
                    total += Math.abs(twice) / 2;
                }
                assertEquals(1, total, 1e-4f);
                // What the screen asks for when this one is picked: a fresh copy of it.
                PuzzleLayout again = PuzzleUtils.getPuzzleLayout(layout instanceof NumberSlantLayout ? 0 : 1, count, layout.getTheme());
                assertNotSame(layout, again);
                assertEquals(layout.getClass(), again.getClass());
                assertSameAreas(layout, again);
            }
        }
        // A theme the count does not have falls back to the first.
        assertSameAreas(PuzzleUtils.getPuzzleLayout(1, 4, 0), PuzzleUtils.getPuzzleLayout(1, 4, 99));
        // A negative theme also falls back, here to theme 0.
        assertEquals(0, PuzzleUtils.getPuzzleLayout(0, 2, -1).getTheme());
    }
}
