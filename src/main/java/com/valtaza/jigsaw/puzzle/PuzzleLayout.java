package com.valtaza.jigsaw.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage template: convex areas and the inner lines between them, in 0..1 coordinates of the
 * view. It is built in the constructor and only read afterwards, so several views can show one
 * instance; each maps the areas into its own bounds.
 */
public abstract class PuzzleLayout {

    /**
     * Each area is x0, y0, x1, y1, ... around the polygon. Pieces fill them in this order.
     */
    final List<float[]> areas = new ArrayList<>();
    /**
     * Each inner line is x0, y0, x1, y1.
     */
    final List<float[]> lines = new ArrayList<>();
    private final int theme;

    protected PuzzleLayout(int theme) {
        this.theme = theme;
        areas.add(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Splits the area at index by the straight line through (x0, y0) and (x1, y1), which must
     * cross it. The left part (the top part, if the line is nearer horizontal than vertical) keeps
     * index and the other part comes right after it. The cut inside the area becomes an inner line.
     */
    protected void cut(int index, float x0, float y0, float x1, float y1) {
        float nx = y0 - y1;
        float ny = x1 - x0;
        if ((Math.abs(nx) >= Math.abs(ny) ? nx : ny) < 0) {
            nx = -nx;
            ny = -ny;
        }
        // The side value grows to the right (or downwards), so the first part is where it is <= 0.
        float[] area = areas.get(index);
        List<Float> first = new ArrayList<>();
        List<Float> second = new ArrayList<>();
        List<Float> line = new ArrayList<>();
        for (int i = 0; i < area.length; i += 2) {
            int j = (i + 2) % area.length;
            float ax = area[i];
            float ay = area[i + 1];
            float sa = nx * (ax - x0) + ny * (ay - y0);
            float sb = nx * (area[j] - x0) + ny * (area[j + 1] - y0);
            if (sa <= 0) {
                add(first, ax, ay);
            }
            if (sa >= 0) {
                add(second, ax, ay);
            }
            if (sa == 0) {
                add(line, ax, ay);
            } else if ((sa < 0 && sb > 0) || (sa > 0 && sb < 0)) {
                float t = sa / (sa - sb);
                float px = ax + t * (area[j] - ax);
                float py = ay + t * (area[j + 1] - ay);
                add(first, px, py);
                add(second, px, py);
                add(line, px, py);
            }
        }
        areas.set(index, toArray(first));
        areas.add(index + 1, toArray(second));
        lines.add(toArray(line));
    }

    private static void add(List<Float> points, float x, float y) {
        points.add(x);
        points.add(y);
    }

    private static float[] toArray(List<Float> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
