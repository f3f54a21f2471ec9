package com.valtaza.screenshot.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SewUtilsTest {

    /**
     * A one-pixel-wide frame whose rows have the given grey levels.
     */
    private static Bitmap frame(int... rows) {
        int[] colors = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            colors[i] = 0xFF000000 | rows[i] * 0x010101;
        }
        return Bitmap.createBitmap(colors, 1, rows.length, Bitmap.Config.ARGB_8888);
    }

    private static void assertRows(Bitmap expected, Bitmap actual) {
        int[] want = new int[expected.getHeight()];
        int[] got = new int[actual.getHeight()];
        expected.getPixels(want, 0, 1, 0, 0, 1, want.length);
        actual.getPixels(got, 0, 1, 0, 0, 1, got.length);
        assertArrayEquals(want, got);
    }

    @Test
    public void sewDropsTheLongestRepeatOnly() {
        Bitmap top = frame(1, 2, 3, 4);
        // No shared rows: joined whole.
        assertRows(frame(1, 2, 3, 4, 5, 6), SewUtils.sewBitmap(top, frame(5, 6)));
        // The rows that repeat the top's bottom go, the later repeat of a top row stays.
        assertRows(frame(1, 2, 3, 4, 5, 1), SewUtils.sewBitmap(top, frame(3, 4, 5, 1)));
        // A bottom taller than the top.
        assertRows(frame(1, 2, 3, 4, 5, 6, 7), SewUtils.sewBitmap(top, frame(4, 5, 6, 7)));
        // Of two possible overlaps the longer one counts.
        assertRows(frame(1, 2, 1, 2, 3), SewUtils.sewBitmap(frame(1, 2, 1, 2), frame(1, 2, 1, 2, 3)));
        // Nothing new: the top as it is; no top yet: the bottom.
        assertSame(top, SewUtils.sewBitmap(top, frame(3, 4)));
        Bitmap first = frame(7);
        assertSame(first, SewUtils.sewBitmap(null, first));
    }
}
