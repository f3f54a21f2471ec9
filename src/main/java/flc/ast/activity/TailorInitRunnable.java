package flc.ast.activity;

/**
 * Runs once the crop screen's picture is laid out: the crop frame starts as the whole picture.
 */
public class TailorInitRunnable implements Runnable {

    private final PicTailorActivity activity;

    public TailorInitRunnable(PicTailorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDataBinding.cropImgView.setRatioCropRect(activity.mDataBinding.ivPicTailorImage.getBitmapRect(), -1f);
    }
}
