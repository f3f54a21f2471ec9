package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import flc.ast.activity.SelectPicActivity;
import pcjt.lp.cn.R;

/**
 * Test helpers: pictures the tests write, the pick through SelectPicActivity into a tool, waiting
 * for background work, and the album's newest file.
 */
public final class ToolFlow {

    private ToolFlow() {
    }

    /**
     * A w x h PNG in four coloured quadrants: red top left, green top right, blue bottom left,
     * yellow bottom right.
     */
    public static File quadrantPicture(String name, int w, int h) throws Exception {
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean right = x >= w / 2;
                boolean bottom = y >= h / 2;
                pixels[y * w + x] = bottom ? (right ? Color.YELLOW : Color.BLUE) : (right ? Color.GREEN : Color.RED);
            }
        }
        return writePng(name, Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }

    /**
     * A w x h PNG of one colour.
     */
    public static File solidPicture(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return writePng(name, bitmap);
    }

    private static File writePng(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens SelectPicActivity for the tool type, answers the system picker with the pictures and
     * starts the tool it opens; the tool's picture(s) have loaded when this returns.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A pickAndOpen(int type, Class<A> tool, File... pictures) {
        SelectPicActivity.selectPicType = type;
        SelectPicActivity select = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent result = new Intent();
        if (pictures.length == 1) {
            result.setData(Uri.fromFile(pictures[0]));
        } else {
            ClipData clip = ClipData.newRawUri(null, Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            result.setClipData(clip);
        }
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(select::isFinishing);
        Intent open = shadowOf(select).getNextStartedActivity();
        assertNotNull("the pick opened no tool", open);
        assertEquals(tool.getName(), open.getComponent().getClassName());
        A activity = Robolectric.buildActivity(tool, open).setup().visible().get();
        waitFor(() -> loaded(activity.getWindow().getDecorView()));
        idle(50);
        return activity;
    }

    /**
     * A picture path that does not exist: the tool's load fails.
     */
    public static String missingPicture() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath();
    }

    /**
     * Opens the tool, whose picture path the caller set, and clicks confirm: no dialog is left up
     * and nothing is saved.
     */
    public static void assertConfirmLeavesNoDialog(Class<? extends Activity> tool, int confirmId) {
        Activity activity = Robolectric.buildActivity(tool).setup().visible().get();
        idle(100);
        activity.findViewById(confirmId).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(tool.getSimpleName(), dialog == null || !dialog.isShowing());
        assertNull(albumDir().listFiles());
    }

    /**
     * No progress dialog is up and the screen's picture view, if it has one, shows a picture.
     */
    private static boolean loaded(View view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return false;
        }
        if (view instanceof ImageViewTouchBase) {
            return ((ImageViewTouchBase) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs the main looper until the condition holds (background work posts its results there).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    /**
     * Runs the main looper for about the given time.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Clicks confirm and waits for the save toast; the album's newest picture, decoded.
     */
    public static Bitmap confirmAndReadSaved(Activity activity, int confirmId) {
        ShadowToast.reset();
        activity.findViewById(confirmId).performClick();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.save_album_success).equals(ShadowToast.getTextOfLatestToast()));
        return BitmapFactory.decodeFile(newestAlbumFile().getAbsolutePath());
    }

    public static File newestAlbumFile() {
        File[] files = albumDir().listFiles();
        assertNotNull("nothing saved", files);
        File newest = null;
        for (File f : files) {
            if (newest == null || f.lastModified() > newest.lastModified()
                    || (f.lastModified() == newest.lastModified() && f.getName().compareTo(newest.getName()) > 0)) {
                newest = f;
            }
        }
        assertNotNull("nothing saved", newest);
        return newest;
    }

    public static File albumDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
