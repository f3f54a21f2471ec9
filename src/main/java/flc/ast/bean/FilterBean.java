package flc.ast.bean;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * A colour filter of the filter list: its name, its preview and its 4x5 colour matrix (null for
 * the picture as it is).
 */
public class FilterBean {

    private final String filterName;
    private final float[] colorMatrix;
    private Bitmap filterIcon;
    private boolean selected;

    public FilterBean(String filterName, float[] colorMatrix) {
        this.filterName = filterName;
        this.colorMatrix = colorMatrix;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * The matrix to draw the picture through, or null to leave it as it is.
     */
    public ColorMatrix getColorMatrix() {
        return colorMatrix == null ? null : new ColorMatrix(colorMatrix);
    }

    public Bitmap getFilterIcon() {
        return filterIcon;
    }

    public void setFilterIcon(Bitmap filterIcon) {
        this.filterIcon = filterIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
