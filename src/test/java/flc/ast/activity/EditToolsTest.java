/*
 * Robolectric tests that drive the picture-editing screens end to end. Each test opens a tool
 * through ToolFlow.pickAndOpen with generated pictures, works its controls by clicks, seek bars
 * and synthetic drags, then presses confirm and checks the saved bitmap pixel by pixel. The
 * private helpers are shared by the tests: clickItem selects a list entry, drag sends one touch
 * gesture, drawn snapshots a view, and assertToast checks the message a click raises. Some checks
 * read saved pictures at view coordinates, so they rely on the saved output sharing the view's
 * size.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valtaza.imgedit.view.CropImageView;
import com.valtaza.imgedit.view.RotateImageView;
import com.valtaza.imgedit.view.TextStickerView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import flc.ast.ToolFlow;
import pcjt.lp.cn.R;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    /**
     * Lays the list out at position and clicks that item's view.
     */
    private static View clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // scrollToPosition alone only requests a layout; the explicit measure and layout at the
        // list's current size run that pass now, so the holder for the position is bound before it
        // is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so a
        // position the list cannot show at its size ends in a NullPointerException here.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        return item;
    }

    /**
     * Sends one straight gesture: ACTION_DOWN at (x0, y0), then ACTION_MOVE and ACTION_UP both at
     * (x1, y1), so the view sees a single jump with no points in between.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            float x = i == 0 ? x0 : x1;
            float y = i == 0 ? y0 : y1;
            // All three events share down time t and are 1 ms apart, which makes them one gesture;
            // each is recycled right after dispatch.
            MotionEvent event = MotionEvent.obtain(t, t + i, actions[i], x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Renders the view at its current size into a fresh ARGB bitmap; the view must already be laid
     * out, since createBitmap rejects a zero width or height.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertToast(Activity activity, int clickId, int textId) {
        // Resetting first makes the latest toast the one this click raised, not one left from
        // earlier in the test.
        ShadowToast.reset();
        activity.findViewById(clickId).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(textId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropSavesTheFramedPartOfThePicture() throws Exception {
        PicTailorActivity activity = ToolFlow.pickAndOpen(1, PicTailorActivity.class, ToolFlow.quadrantPicture("crop", 400, 300));
        clickItem(activity, R.id.rvPicTailor, 2);
        // The 1:2 frame starts centred; dragged to the left edge it holds only red and blue.
        CropImageView crop = activity.findViewById(R.id.cropImgView);
        RectF frame = crop.getCropRect();
        // Dragging from the frame's centre to x = 0 pushes it left; the assertions below expect it
        // to stop at the picture's left edge.
        drag(crop, frame.centerX(), frame.centerY(), 0, frame.centerY());
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicTailorConfirm);
        int height = ((ImageView) activity.findViewById(R.id.ivPicTailorImage)).getDrawable().getIntrinsicHeight();
        // A full-height 1:2 frame is as tall as the drawable and half as wide, with 1 px allowed
        // for rounding.
        assertEquals(height, saved.getHeight(), 1);
        assertEquals(height / 2, saved.getWidth(), 1);
        // Sampling 2 px inside the strip's right edge, at top and bottom, checks the frame lies
        // wholly in the picture's left half: red above, blue below.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() - 2, 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void everyCropRatioFramesInsideThePicture() throws Exception {
        PicTailorActivity activity = ToolFlow.pickAndOpen(1, PicTailorActivity.class, ToolFlow.quadrantPicture("ratios", 400, 300));
        CropImageView crop = activity.findViewById(R.id.cropImgView);
        RectF image = ((ImageViewTouch) activity.findViewById(R.id.ivPicTailorImage)).getBitmapRect();
        RectF bounds = new RectF(image);
        // Growing the picture rect by half a pixel on each side keeps float rounding of a frame
        // edge from failing contains().
        bounds.inset(-0.5f, -0.5f);
        int count = ((RecyclerView) activity.findViewById(R.id.rvPicTailor)).getAdapter().getItemCount();
        assertEquals(10, count);
        for (int i = 0; i < count; i++) {
            View item = clickItem(activity, R.id.rvPicTailor, i);
            RectF frame = crop.getCropRect();
            // Each frame has the ratio its label names ("Free" first: the whole picture), is as
            // large as fits and is centred.
            String[] label = ((TextView) item.findViewById(R.id.tvPicTailorName)).getText().toString().split(":");
            if (i == 0) {
                assertEquals(image, frame);
            } else {
                assertEquals(Float.parseFloat(label[0]) / Float.parseFloat(label[1]), frame.width() / frame.height(), 0.01f);
            }
            assertTrue(bounds.contains(frame));
            // As large as fits means at least one side within 1 px of the picture's matching side.
            assertTrue(frame.width() > image.width() - 1 || frame.height() > image.height() - 1);
            assertEquals(image.centerX(), frame.centerX(), 0.5f);
            assertEquals(image.centerY(), frame.centerY(), 0.5f);
        }
    }

    @Test
    public void hueBarsChangeTheSavedPicture() throws Exception {
        PicTonalActivity activity = ToolFlow.pickAndOpen(2, PicTonalActivity.class, ToolFlow.solidPicture("hue", 100, 100, 0xFF808080));
        // Confirm before any bar is moved is expected to show the tip toast.
        assertToast(activity, R.id.ivPicTonalConfirm, R.string.pic_tonal_tips);
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(127 + 50);
        assertEquals(0xFFB2B2B2, ToolFlow.confirmAndReadSaved(activity, R.id.ivPicTonalConfirm).getPixel(50, 50));
        // The contrast tab is selected before its bar is set.
        activity.findViewById(R.id.tvTintContrast).performClick();
        ((SeekBar) activity.findViewById(R.id.sbContrast)).setProgress(0);
        // Both bars: brightened, then halved.
        assertEquals(0xFF595959, ToolFlow.confirmAndReadSaved(activity, R.id.ivPicTonalConfirm).getPixel(50, 50));
    }

    @Test
    public void aPictureThatDoesNotLoadLeavesNoDialogUp() throws Exception {
        String missing = ToolFlow.missingPicture();
        // The path fields are static, so each is set before assertConfirmLeavesNoDialog builds the
        // matching activity.
        PicTailorActivity.picTailorPath = missing;
        ToolFlow.assertConfirmLeavesNoDialog(PicTailorActivity.class, R.id.ivPicTailorConfirm);
        PicTextActivity.picTextPath = missing;
        ToolFlow.assertConfirmLeavesNoDialog(PicTextActivity.class, R.id.ivPicTextConfirm);
        PicRotateActivity.picRotatePath = missing;
        ToolFlow.assertConfirmLeavesNoDialog(PicRotateActivity.class, R.id.ivPicRotateConfirm);
        // Long picture: the join of a list with a missing picture still ends.
        PicSplitActivity.picSplitList = Arrays.asList(missing, ToolFlow.solidPicture("split", 50, 50, Color.RED).getPath());
        Robolectric.buildActivity(PicSplitActivity.class).setup();
        Dialog joining = ShadowDialog.getLatestDialog();
        // waitFor polls until the dialog that setup raised for the join is no longer showing.
        ToolFlow.waitFor(() -> !joining.isShowing());
    }

    @Test
    public void roundCornerSavesTransparentCorners() throws Exception {
        PicRoundActivity activity = ToolFlow.pickAndOpen(3, PicRoundActivity.class, ToolFlow.solidPicture("round", 200, 100, Color.RED));
        ((SeekBar) activity.findViewById(R.id.sbRound)).setProgress(40);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicRoundConfirm);
        RectF image = ((ImageViewTouch) activity.findViewById(R.id.ivPicRoundImage)).getBitmapRect();
        // The saved bitmap is sampled at view coordinates from the displayed picture's rect, 1 to
        // 2 px inside opposite corners, so the saved output must share the view's coordinates.
        assertEquals(Color.TRANSPARENT, saved.getPixel((int) image.left + 1, (int) image.top + 1));
        assertEquals(Color.TRANSPARENT, saved.getPixel((int) image.right - 2, (int) image.bottom - 2));
        // The top edge's midpoint lies between the rounded corners and stays red.
        assertEquals(Color.RED, saved.getPixel((int) image.centerX(), (int) image.top + 1));
    }

    @Test
    public void textIsDrawnInItsColourWhereItShows() throws Exception {
        PicTextActivity activity = ToolFlow.pickAndOpen(4, PicTextActivity.class, ToolFlow.solidPicture("text", 400, 300, Color.BLACK));
        // Confirming the text while the box is still empty must raise the content tip.
        assertToast(activity, R.id.ivPicTextRight, R.string.et_text_content_tips);
        ((EditText) activity.findViewById(R.id.etPicTextContent)).setText("HH");
        clickItem(activity, R.id.rvPicText, 2);
        activity.findViewById(R.id.ivPicTextRight).performClick();
        // Dragged to the middle of the picture's top left quarter.
        TextStickerView text = activity.findViewById(R.id.txtStickerView);
        RectF image = ((ImageViewTouch) activity.findViewById(R.id.ivPicTextImage)).getBitmapRect();
        // The drag starts at the sticker's layout position and ends at the quarter point of the
        // displayed picture.
        drag(text, text.layoutX, text.layoutY, image.left + image.width() / 4, image.top + image.height() / 4);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicTextConfirm);
        Rect box = null;
        // Collects the bounding box of every pixel that has exactly the colour value below;
        // anti-aliased edges of other shades are left out.
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                if (saved.getPixel(x, y) == 0xFFF44336) {
                    box = box == null ? new Rect(x, y, x, y) : box;
                    box.union(x, y);
                }
            }
        }
        assertTrue("no text", box != null);
        // The box centre must sit within a twentieth of the picture's size of its quarter point,
        // e.g. within 20 px of x = 100 for a 400 px wide save.
        assertEquals(saved.getWidth() / 4f, box.exactCenterX(), saved.getWidth() / 20f);
        assertEquals(saved.getHeight() / 4f, box.exactCenterY(), saved.getHeight() / 20f);
    }

    @Test
    public void longPictureJoinsSideBySideAfterTheDirectionButton() throws Exception {
        PicSplitActivity activity = ToolFlow.pickAndOpen(5, PicSplitActivity.class,
                ToolFlow.solidPicture("left", 200, 100, Color.RED), ToolFlow.solidPicture("right", 50, 50, Color.BLUE));
        SubsamplingScaleImageView shown = activity.findViewById(R.id.scaleImgView);
        // The join runs in the background; a source width of 200 means the first top-to-bottom
        // join is shown.
        ToolFlow.waitFor(() -> shown.getSWidth() == 200);
        activity.findViewById(R.id.ivPicSplitDirection).performClick();
        ToolFlow.waitFor(() -> shown.getSWidth() != 200);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicSplitConfirm);
        // Side by side the shared height is 100, so the 50 x 50 picture scales to 100 x 100 and
        // the width is 200 + 100 = 300; samples either side of x = 200 find the seam.
        assertEquals(300, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(190, 90));
        assertEquals(Color.BLUE, saved.getPixel(210, 90));
    }

    @Test
    public void stitchingCapsTheSharedSideAndScalesTheSecondPicture() throws Exception {
        PicSplitActivity activity = ToolFlow.pickAndOpen(5, PicSplitActivity.class,
                ToolFlow.solidPicture("big", 2048, 1536, Color.RED), ToolFlow.solidPicture("small", 512, 256, Color.BLUE));
        SubsamplingScaleImageView shown = activity.findViewById(R.id.scaleImgView);
        // The view reports width 0 until the first join is shown.
        ToolFlow.waitFor(() -> shown.getSWidth() > 0);
        // Top to bottom: width 1024, so 1024 x 768 above 1024 x 512.
        assertEquals(1024, shown.getSWidth());
        // 768 + 512 = 1280.
        assertEquals(1280, shown.getSHeight());
        activity.findViewById(R.id.ivPicSplitDirection).performClick();
        ToolFlow.waitFor(() -> shown.getSWidth() != 1024);
        // Side by side: height 1024, so 1365 x 1024 left of 2048 x 1024.
        assertEquals(3413, shown.getSWidth());
        assertEquals(1024, shown.getSHeight());
    }

    @Test
    public void puzzlePlacesThePiecesInTheChosenLayout() throws Exception {
        PicPuzzleActivity activity = ToolFlow.pickAndOpen(6, PicPuzzleActivity.class, ToolFlow.solidPicture("p1", 100, 100, Color.RED),
                ToolFlow.solidPicture("p2", 100, 100, Color.GREEN), ToolFlow.solidPicture("p3", 100, 100, Color.BLUE));
        // It opens on the first slant layout: three columns.
        Bitmap shown = drawn(activity.findViewById(R.id.puzzleView));
        int w = shown.getWidth();
        int h = shown.getHeight();
        // Samples at an eighth, a half and seven eighths of the width on the middle row find one
        // colour per column.
        assertEquals(Color.RED, shown.getPixel(w / 8, h / 2));
        assertEquals(Color.GREEN, shown.getPixel(w / 2, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(w * 7 / 8, h / 2));
        // After the four slant layouts, the first straight one: three rows.
        clickItem(activity, R.id.rvPicPuzzle, 4);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicPuzzleConfirm);
        // The saved puzzle is sampled at a sixth, a half and five sixths of the on-screen height,
        // so it must have the view's size.
        assertEquals(Color.RED, saved.getPixel(w / 2, h / 6));
        assertEquals(Color.GREEN, saved.getPixel(w / 2, h / 2));
        assertEquals(Color.BLUE, saved.getPixel(w / 2, h * 5 / 6));
    }

    @Test
    public void rotateSavesTheTurnedAndMirroredPictureAsShown() throws Exception {
        PicRotateActivity activity = ToolFlow.pickAndOpen(7, PicRotateActivity.class, ToolFlow.quadrantPicture("rotate", 400, 200));
        activity.findViewById(R.id.ivPicRotate90).performClick();
        activity.findViewById(R.id.ivPicRotateReserve).performClick();
        Bitmap shown = drawn(activity.findViewById(R.id.rotateImgView));
        // The box starts inverted, with left and top at the far edges, so union pulls it in to the
        // span of pixels with non-zero alpha, where the turned picture is drawn.
        Rect box = new Rect(shown.getWidth(), shown.getHeight(), 0, 0);
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                if (Color.alpha(shown.getPixel(x, y)) != 0) {
                    box.union(x, y);
                }
            }
        }
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicRotateConfirm);
        ImageView picture = activity.findViewById(R.id.ivPicRotateImage);
        // A quarter turn swaps the sides: the saved width is the drawable's height and the saved
        // height its width.
        assertEquals(picture.getDrawable().getIntrinsicHeight(), saved.getWidth());
        assertEquals(picture.getDrawable().getIntrinsicWidth(), saved.getHeight());
        // Turned a quarter clockwise, then mirrored: red top left, blue top right, green bottom left.
        int[] expected = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        // i walks the quarters row by row (0 top left, 1 top right, 2 bottom left, 3 bottom
        // right), each sampled at its centre in both the saved file and the on-screen box, so what
        // is shown and what is saved must agree.
        for (int i = 0; i < 4; i++) {
            float fx = i % 2 == 0 ? 0.25f : 0.75f;
            float fy = i < 2 ? 0.25f : 0.75f;
            assertEquals(expected[i], saved.getPixel((int) (saved.getWidth() * fx), (int) (saved.getHeight() * fy)));
            assertEquals(expected[i], shown.getPixel((int) (box.left + box.width() * fx), (int) (box.top + box.height() * fy)));
        }
    }

    @Test
    public void rotationBoundsFollowEachQuarterTurn() throws Exception {
        PicRotateActivity activity = ToolFlow.pickAndOpen(7, PicRotateActivity.class, ToolFlow.quadrantPicture("bounds", 400, 200));
        RotateImageView rotate = activity.findViewById(R.id.rotateImgView);
        ImageView picture = activity.findViewById(R.id.ivPicRotateImage);
        int w = picture.getDrawable().getIntrinsicWidth();
        int h = picture.getDrawable().getIntrinsicHeight();
        // Five checks with a tap after each: at turns 4 the angle is back to 0 (4 % 4 * 90) and
        // the bounds are w x h again.
        for (int turns = 0; turns <= 4; turns++) {
            RectF bounds = rotate.getImageNewRect();
            boolean across = turns % 2 == 1;
            assertEquals(turns % 4 * 90, rotate.getRotateAngle(), 0);
            // Odd turns swap the bounds' sides, e.g. 90 degrees gives h x w.
            assertEquals(across ? h : w, bounds.width(), 0.01f);
            assertEquals(across ? w : h, bounds.height(), 0.01f);
            activity.findViewById(R.id.ivPicRotate90).performClick();
        }
    }

    @Test
    public void nineGridSavesNineSquarePieces() throws Exception {
        PicNineGridActivity activity = ToolFlow.pickAndOpen(14, PicNineGridActivity.class, ToolFlow.quadrantPicture("nine", 400, 300));
        ToolFlow.confirmAndReadSaved(activity, R.id.ivPicNineGridConfirm);
        // The pieces are found by listing the album folder, so it must hold only this save's nine
        // files.
        File[] pieces = ToolFlow.albumDir().listFiles();
        assertEquals(9, pieces.length);
        ImageView picture = activity.findViewById(R.id.ivPicNineGridImage);
        // Each piece is a third of the picture's shorter side; a 400 x 300 drawable would give
        // 100.
        int side = Math.min(picture.getDrawable().getIntrinsicWidth(), picture.getDrawable().getIntrinsicHeight()) / 3;
        int corners = 0;
        for (File file : pieces) {
            Bitmap piece = BitmapFactory.decodeFile(file.getAbsolutePath());
            assertEquals(side, piece.getWidth(), 1);
            assertEquals(side, piece.getHeight(), 1);
            // The four corner pieces are each one colour of the picture's quarters.
            if (piece.getPixel(0, 0) == piece.getPixel(side - 2, side - 2)) {
                corners++;
            }
        }
        assertEquals(4, corners);
    }
}
