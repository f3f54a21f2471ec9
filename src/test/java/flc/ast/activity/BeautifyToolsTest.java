/*
 * Each test writes a generated picture, opens its tool through ToolFlow.pickAndOpen with that
 * tool's type number (8 filter, 9 sticker, 10 brush, 11 frame, 12 mosaic, 13 beauty), drives it
 * with list taps, seek bar changes and synthetic touch events, then confirms and inspects the
 * decoded saved file. pixelAt turns a view point into the saved picture's pixel, so touch
 * positions and checked pixels share one coordinate system, and assertNear allows two levels per
 * colour channel. Two tests call the static filter and beauty functions directly on small bitmaps
 * to pin exact pixel mappings.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import flc.ast.ToolFlow;
import flc.ast.adapter.PicFilterAdapter;
import pcjt.lp.cn.R;

/**
 * The Beautify tab's tools, run as a user runs them: pick a picture, use the screen, confirm, and
 * read the saved file's pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautifyToolsTest {

    /**
     * The colour expected under brush strokes once the fifth entry of the brush colour list is
     * tapped; it is only compared through assertNear.
     */
    private static final int BLUE_500 = 0xff2196f3;

    @Test
    public void filterSavesThePictureThroughTheLastTappedFilter() throws Exception {
        PicFilterActivity activity = ToolFlow.pickAndOpen(8, PicFilterActivity.class, ToolFlow.quadrantPicture("filter", 200, 200));
        // Sepia, then black and white: each filter starts again from the picture.
        tap(activity, R.id.rvPicFilter, 2);
        tap(activity, R.id.rvPicFilter, 1);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicFilterConfirm);
        // (5, 5) lies in the red quadrant and the opposite corner in the yellow one; equal red,
        // green and blue in both show the colour is gone.
        assertNear(Color.rgb(54, 54, 54), saved.getPixel(5, 5));
        assertNear(Color.rgb(237, 237, 237), saved.getPixel(saved.getWidth() - 5, saved.getHeight() - 5));
    }

    @Test
    public void stickerIsSavedWhereItWasDragged() throws Exception {
        // A white picture makes any coloured saved pixel the sticker's.
        PicStickerActivity activity = ToolFlow.pickAndOpen(9, PicStickerActivity.class, ToolFlow.solidPicture("sticker", 200, 200, Color.WHITE));
        // sticker_1: a red disc 96 px across, put in the middle of the view.
        tap(activity, R.id.rvPicSticker, 0);
        View view = activity.findViewById(R.id.stickerView);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Drags the sticker from the view's centre 60 view pixels up and left.
        stroke(view, x, y, x - 60, y - 60);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicStickerConfirm);
        assertNear(0xffe53935, pixelAt(saved, view, x - 60, y - 60));
        // This point is about 113 view pixels from where the disc was dropped, well beyond half of
        // its 96 px.
        assertEquals(Color.WHITE, pixelAt(saved, view, x + 20, y + 20));
    }

    @Test
    public void graffitiIsSavedInTheChosenColourAndWidthWhereDrawn() throws Exception {
        PicPaintBrushActivity activity = ToolFlow.pickAndOpen(10, PicPaintBrushActivity.class, ToolFlow.solidPicture("graffiti", 200, 200, Color.WHITE));
        tap(activity, R.id.rvPicPaintBrush, 4);
        ((SeekBar) activity.findViewById(R.id.sbPicPaintBrush)).setProgress(10);
        View view = activity.findViewById(R.id.customPaintView);
        float y = view.getHeight() / 2f;
        stroke(view, 60, y, 200, y);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicPaintBrushConfirm);
        // Width 25 view pixels.
        assertNear(BLUE_500, pixelAt(saved, view, 130, y));
        // y + 9 is inside the stroke's half width of 12.5, y + 20 is outside it, and x 220 lies 20
        // past the stroke's end.
        assertNear(BLUE_500, pixelAt(saved, view, 130, y + 9));
        assertEquals(Color.WHITE, pixelAt(saved, view, 130, y + 20));
        assertEquals(Color.WHITE, pixelAt(saved, view, 220, y));
    }

    @Test
    public void frameSavesThePictureInTheChosenColour() throws Exception {
        // A solid blue picture, so anything not blue in the save comes from the frame.
        PicFrameActivity activity = ToolFlow.pickAndOpen(11, PicFrameActivity.class, ToolFlow.solidPicture("frame", 200, 200, Color.BLUE));
        tap(activity, R.id.rvPicFrame, 2);
        View frame = activity.findViewById(R.id.flPicFrame);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicFrameConfirm);
        // The save is as wide as the frame layout in view pixels, not the picture's 200.
        assertEquals(frame.getWidth(), saved.getWidth());
        // (2, 2) sits on the frame border, which takes the colour of the third entry; the centre
        // is still the picture.
        assertEquals(0xfff44336, saved.getPixel(2, 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void frameSaveThatCannotBeWrittenStillClosesTheSavingDialog() throws Exception {
        PicFrameActivity activity = ToolFlow.pickAndOpen(11, PicFrameActivity.class, ToolFlow.solidPicture("frame", 200, 200, Color.BLUE));
        // A plain file where the album folder goes: the save hands back null.
        File album = ToolFlow.albumDir();
        // With the parent made first, createNewFile can create the blocking file; it returns false
        // if something is already there.
        album.getParentFile().mkdirs();
        assertTrue(album.createNewFile());
        activity.findViewById(R.id.ivPicFrameConfirm).performClick();
        // The dialog is captured right after the click so the wait below watches this one, failing
        // on the ten-second timeout if it never closes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ToolFlow.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aPictureThatDoesNotLoadLeavesNoDialogUp() {
        // The path is a static field set before launch, since assertConfirmLeavesNoDialog builds
        // the activity without an intent.
        PicStickerActivity.picStickerPath = ToolFlow.missingPicture();
        ToolFlow.assertConfirmLeavesNoDialog(PicStickerActivity.class, R.id.ivPicStickerConfirm);
    }

    @Test
    public void mosaicIsSavedWherePainted() throws Exception {
        // A 300 by 150 picture is shown letterboxed, which pixelAt's top offset accounts for.
        PicMosaicActivity activity = ToolFlow.pickAndOpen(12, PicMosaicActivity.class, ToolFlow.solidPicture("mosaic", 300, 150, Color.WHITE));
        // The second pattern, indigo.
        tap(activity, R.id.rvPicMosaic, 1);
        ((SeekBar) activity.findViewById(R.id.sbPicMosaic)).setProgress(10);
        View view = activity.findViewById(R.id.mosaicPaintView);
        float y = view.getHeight() / 2f;
        stroke(view, 60, y, 200, y);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicMosaicConfirm);
        // Same stroke geometry as the brush test: inside the half width the pattern shows, beyond
        // it and past the stroke's end the picture.
        assertNear(0xff5c6bc0, pixelAt(saved, view, 130, y));
        assertNear(0xff5c6bc0, pixelAt(saved, view, 130, y + 9));
        assertEquals(Color.WHITE, pixelAt(saved, view, 130, y + 20));
        assertEquals(Color.WHITE, pixelAt(saved, view, 220, y));
    }

    @Test
    public void beautySavesThePictureSmoothedAndWhitened() throws Exception {
        // Two greys 32 apart, a step that smoothing blurs.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff707070);
        Canvas canvas = new Canvas(picture);
        // The clip limits drawColor to the right half, leaving the left 0x70 and the right 0x90.
        canvas.clipRect(100, 0, 200, 200);
        canvas.drawColor(0xff909090);
        PicBeautyActivity activity = ToolFlow.pickAndOpen(13, PicBeautyActivity.class, write(picture));
        ((SeekBar) activity.findViewById(R.id.sbSkinning)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.sbWhitening)).setProgress(50);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicBeautyConfirm);
        int far = Color.red(saved.getPixel(5, 5));
        int middle = saved.getWidth() / 2;
        // 0x70 is 112, so whitening has to lift the far left above 142.
        assertTrue("not whitened: " + far, far > 0x70 + 30);
        // Beside the step each side takes on some of the other.
        assertTrue(Color.red(saved.getPixel(middle - 3, 5)) > far);
        assertTrue(Color.red(saved.getPixel(middle + 3, 5)) < Color.red(saved.getPixel(saved.getWidth() - 5, 5)));
    }

    @Test
    public void stickerIsSavedWhereItShowsOnTheZoomedPicture() throws Exception {
        PicStickerActivity activity = ToolFlow.pickAndOpen(9, PicStickerActivity.class, ToolFlow.solidPicture("zoom", 200, 200, Color.WHITE));
        View picture = activity.findViewById(R.id.ivPicStickerImage);
        float x = picture.getWidth() / 2f;
        float y = picture.getHeight() / 2f;
        // Two fingers spread about the middle, four times: the most zoom, 4 times the fit.
        for (int i = 0; i < 4; i++) {
            pinch(picture, x, y, 90, 160);
        }
        tap(activity, R.id.rvPicSticker, 0);
        View stickers = activity.findViewById(R.id.stickerView);
        stroke(stickers, x, y, x - 60, y - 60);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicStickerConfirm);
        // At 4 times, view point (x - 60, y - 60) shows what the fitted picture shows at (x - 15,
        // y - 15), and the disc is a quarter of its size there.
        assertNear(0xffe53935, pixelAt(saved, picture, x - 15, y - 15));
        // 20 fitted pixels further up and left is 80 view pixels at this zoom, outside the
        // shrunken disc.
        assertEquals(Color.WHITE, pixelAt(saved, picture, x - 15 - 20, y - 15 - 20));
    }

    @Test
    public void eraserClearsStrokesAcrossItsWidthAndLeavesThePicture() throws Exception {
        // Black pictures set both the stroke and anything erased apart from the background; one
        // helper checks both tools.
        PicPaintBrushActivity brush = ToolFlow.pickAndOpen(10, PicPaintBrushActivity.class, ToolFlow.solidPicture("erase", 200, 200, Color.BLACK));
        assertErased(brush, R.id.customPaintView, R.id.sbPicPaintBrush, R.id.ivPicPaintBrushErase, R.id.ivPicPaintBrushConfirm);
        PicMosaicActivity mosaic = ToolFlow.pickAndOpen(12, PicMosaicActivity.class, ToolFlow.solidPicture("erase", 200, 200, Color.BLACK));
        assertErased(mosaic, R.id.mosaicPaintView, R.id.sbPicMosaic, R.id.ivPicMosaicErase, R.id.ivPicMosaicConfirm);
    }

    /**
     * A stroke 35 wide, crossed by the eraser at its bar's width, 45: the picture shows within 22
     * of the eraser's line, the stroke beyond.
     */
    private static void assertErased(Activity activity, int paintId, int barId, int eraserId, int confirmId) {
        SeekBar bar = activity.findViewById(barId);
        View view = activity.findViewById(paintId);
        float y = view.getHeight() / 2f;
        // Progress is set before each stroke because the bar's value when drawing sets the width:
        // first the stroke's, then, after the eraser is picked, the eraser's.
        bar.setProgress(15);
        stroke(view, 60, y, 260, y);
        activity.findViewById(eraserId).performClick();
        bar.setProgress(20);
        // A vertical eraser line crossing the stroke at x 160.
        stroke(view, 160, y - 40, 160, y + 40);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, confirmId);
        assertEquals(Color.BLACK, pixelAt(saved, view, 160, y));
        // x 175 is 15 from the eraser's line, inside its reach, and x 200 is 40 away, where the
        // stroke stays; its colour is not pinned, only that it is not the picture's black.
        assertEquals(Color.BLACK, pixelAt(saved, view, 175, y));
        assertNotEquals(Color.BLACK, pixelAt(saved, view, 200, y));
    }

    @Test
    public void filtersMapKnownPixelsAndLeaveTheirSourceAlone() throws Exception {
        PicFilterActivity activity = ToolFlow.pickAndOpen(8, PicFilterActivity.class, ToolFlow.solidPicture("filters", 100, 100, Color.WHITE));
        PicFilterAdapter filters = (PicFilterAdapter) ((RecyclerView) activity.findViewById(R.id.rvPicFilter)).getAdapter();
        Bitmap source = Bitmap.createBitmap(new int[]{Color.WHITE, Color.rgb(10, 100, 200)}, 2, 1, Bitmap.Config.ARGB_8888);
        // The first filter hands back the same bitmap object.
        assertSame(source, PicFilterActivity.applyFilter(source, filters.getItem(0).getColorMatrix()));
        // Sepia takes white past 255 in red and green, not in blue.
        assertNear(Color.rgb(255, 255, 239), PicFilterActivity.applyFilter(source, filters.getItem(2).getColorMatrix()).getPixel(0, 0));
        // The sixth filter turns each channel c into 255 - c: 10, 100, 200 become 245, 155, 55.
        assertNear(Color.rgb(245, 155, 55), PicFilterActivity.applyFilter(source, filters.getItem(5).getColorMatrix()).getPixel(1, 0));
        // The source pixel is unchanged, so applyFilter writes into another bitmap.
        assertEquals(Color.rgb(10, 100, 200), source.getPixel(1, 0));
    }

    @Test
    public void beautySmoothsWithinEdgesAndWhitensAllButBlackAndWhite() {
        // Columns: 20 of grey 100 and 110 in turn, 10 black, 10 white.
        int[] pixels = new int[40 * 13];
        for (int i = 0; i < pixels.length; i++) {
            // i % 40 is the column; odd columns under 20 get 110, even ones 100.
            int x = i % 40;
            pixels[i] = x < 20 ? Color.rgb(100 + x % 2 * 10, 100 + x % 2 * 10, 100 + x % 2 * 10) : x < 30 ? Color.BLACK : Color.WHITE;
        }
        Bitmap source = Bitmap.createBitmap(pixels, 40, 13, Bitmap.Config.ARGB_8888);
        Bitmap smooth = PicBeautyActivity.beauty(source, 100, 0);
        // Inside the alternating columns each pixel settles at 105, halfway between 100 and 110.
        assertNear(Color.rgb(105, 105, 105), smooth.getPixel(5, 6));
        // Black at column 29 next to white at column 30 is the strongest edge, and both stay
        // untouched.
        assertEquals(Color.BLACK, smooth.getPixel(29, 6));
        assertEquals(Color.WHITE, smooth.getPixel(30, 6));
        // Halves 30 apart in red and blue, 100 in green (an edge): each pixel's channels mix alike
        // or not at all.
        int[] halves = new int[40 * 13];
        for (int i = 0; i < halves.length; i++) {
            halves[i] = i % 40 < 20 ? Color.rgb(60, 50, 60) : Color.rgb(90, 150, 90);
        }
        Bitmap edge = PicBeautyActivity.beauty(Bitmap.createBitmap(halves, 40, 13, Bitmap.Config.ARGB_8888), 80, 0);
        for (int x = 0; x < 40; x++) {
            int p = edge.getPixel(x, 6);
            // towards is how far a pixel moved to the right half, read from green; red and blue
            // must have moved the same fraction, so green 100 gives 0.5 and red and blue must then
            // be 75 within 1.5.
            float towards = (Color.green(p) - 50) / 100f;
            assertEquals(towards, (Color.red(p) - 60) / 30f, 0.05f);
            assertEquals(towards, (Color.blue(p) - 60) / 30f, 0.05f);
        }
        Bitmap white = PicBeautyActivity.beauty(source, 0, 100);
        // Full whitening lifts grey 100 above 140 while pure black and pure white stay as they
        // are.
        assertTrue(Color.red(white.getPixel(0, 6)) > 140);
        assertEquals(Color.BLACK, white.getPixel(29, 6));
        assertEquals(Color.WHITE, white.getPixel(30, 6));
    }

    private static File write(Bitmap bitmap) throws Exception {
        // Always the same cache file, overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beauty.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the list's item at the position.
     */
    private static void tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for an item not laid out, which throws here;
        // the idle lets the click's posted work run.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ToolFlow.idle(300);
    }

    /**
     * A finger moved over the view from (x0, y0) to (x1, y1), view coordinates.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        // All events share down time t and advance 1 ms each; the ten moves step evenly, so 60 to
        // 200 goes in steps of 14.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Two fingers on the view moved apart about (x, y), from half apart to half2 apart each.
     */
    private static void pinch(View view, float x, float y, float half, float half2) {
        // Pointer 0 goes down alone, pointer 1 joins at distance half, ten moves spread both to
        // half2, pointer 1 lifts one step further out, and a final up ends pointer 0; with 90 and
        // 160, step 6 holds them 125 from the centre and the lift comes at 167.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int i = 0; i <= 12; i++) {
            float d = half + (half2 - half) * Math.max(0, i - 1) / 10;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = x - d;
            at[1].x = x + d;
            at[0].y = y;
            at[1].y = y;
            // Pointer index 1 is shifted into the action's index bits for the second pointer's
            // down and up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : i == 12 ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            // The pointer count is 1 for the first event, so only the first pointer's coordinates
            // count there.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, i == 0 ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, x - half2, y, 0));
    }

    /**
     * The saved picture's pixel under view point (x, y) of a view that shows it fitted and centred.
     */
    private static int pixelAt(Bitmap saved, View view, float x, float y) {
        // The view fits the picture by the smaller ratio and centres it; for a 300 by 150 save in
        // a 600 by 400 view, scale is 2, left 0, top 50, and view point (130, 200) reads saved
        // pixel (65, 75).
        float scale = Math.min((float) view.getWidth() / saved.getWidth(), (float) view.getHeight() / saved.getHeight());
        float left = (view.getWidth() - saved.getWidth() * scale) / 2;
        float top = (view.getHeight() - saved.getHeight() * scale) / 2;
        // The int cast truncates toward zero, and a point outside the picture makes getPixel
        // throw.
        return saved.getPixel((int) ((x - left) / scale), (int) ((y - top) / scale));
    }

    private static void assertNear(int expected, int actual) {
        // Alpha must match exactly, while red, green and blue may each differ by 2; the message
        // shows both colours in hex.
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        assertEquals(message, Color.alpha(expected), Color.alpha(actual));
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 2);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) <= 2);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }
}
