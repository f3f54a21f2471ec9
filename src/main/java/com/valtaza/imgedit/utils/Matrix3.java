package com.valtaza.imgedit.utils;

/**
 * 3x3 matrix in the row-major order of android.graphics.Matrix.getValues, used to invert the
 * bitmap-to-view matrix of the picture view.
 */
public class Matrix3 {
    private final float[] data;

    public Matrix3(float[] values) {
        data = new float[9];
        System.arraycopy(values, 0, data, 0, 9);
    }

    /**
     * Inverse by the adjugate over the determinant; the picture matrices are never singular.
     */
    public Matrix3 inverseMatrix() {
        float a = data[0], b = data[1], c = data[2];
        float d = data[3], e = data[4], f = data[5];
        float g = data[6], h = data[7], i = data[8];
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        float[] inv = new float[9];
        inv[0] = (e * i - f * h) / det;
        inv[1] = (c * h - b * i) / det;
        inv[2] = (b * f - c * e) / det;
        inv[3] = (f * g - d * i) / det;
        inv[4] = (a * i - c * g) / det;
        inv[5] = (c * d - a * f) / det;
        inv[6] = (d * h - e * g) / det;
        inv[7] = (b * g - a * h) / det;
        inv[8] = (a * e - b * d) / det;
        return new Matrix3(inv);
    }

    public float[] getValues() {
        float[] values = new float[9];
        System.arraycopy(data, 0, values, 0, 9);
        return values;
    }
}
