package flc.ast.activity;

/**
 * Runs once the nine grid screen's picture is laid out: a square crop frame over the picture.
 */
public class CropInitRunnable implements Runnable {

    private final PicNineGridActivity activity;

    public CropInitRunnable(PicNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDataBinding.cropView.setRatioCropRect(activity.mDataBinding.pictureView.getBitmapRect(), 1f);
    }
}
