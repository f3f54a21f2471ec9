package flc.ast.bean;

/**
 * A sticker of the sticker list: its drawable resource.
 */
public class StickerBean {

    private final int stickerIcon;

    public StickerBean(int stickerIcon) {
        this.stickerIcon = stickerIcon;
    }

    public int getStickerIcon() {
        return stickerIcon;
    }
}
