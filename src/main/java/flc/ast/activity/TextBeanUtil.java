package flc.ast.activity;

import java.util.List;

import flc.ast.bean.TextBean;

/**
 * Fills the colour lists of the text, frame and graffiti screens.
 */
public class TextBeanUtil {

    public static void addTextBean(String textColor, List<TextBean> list) {
        list.add(new TextBean(textColor));
    }
}
