package flc.ast.bean;

/**
 * A colour choice of a colour list: the colour as "#RRGGBB" and whether it is the chosen one.
 */
public class TextBean {

    private final String textColor;
    private boolean selected;

    public TextBean(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
