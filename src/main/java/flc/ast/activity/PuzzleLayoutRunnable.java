package flc.ast.activity;

/**
 * Runs once the puzzle view is laid out and the pictures are loaded: places them in the layout.
 */
public class PuzzleLayoutRunnable implements Runnable {

    private final PicPuzzleActivity activity;

    public PuzzleLayoutRunnable(PicPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDataBinding.puzzleView.addPieces(activity.mBmpList);
    }
}
