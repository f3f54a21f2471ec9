/*
 * Builds whatever activity the manifest names as the launcher, renders its window into an ARGB
 * bitmap of the decor view's size, writes that bitmap as a PNG, then samples the rendered screen
 * at the Home button to show something was drawn there. The fixed qualifiers give every run the
 * same 360 by 640 dp, xhdpi screen.
 */
package flc.ast;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher entry and saves what the screen shows as a PNG
 * (-Dscreenshot=PATH, default target/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreenshotTest {

    @Test
    public void launcherStartsAndDraws() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out with a real size;
        // createBitmap rejects a width or height of 0.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // A relative path resolves against the working directory, and its folder must already
        // exist or the stream cannot be opened.
        File out = new File(System.getProperty("screenshot", "target/launch.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The Home page's button is drawn in the primary colour.
        View button = activity.findViewById(pcjt.lp.cn.R.id.tvHomeLongScreenshot);
        // Window coordinates match the bitmap's because the bitmap is the decor view drawn from
        // its origin; a button at (40, 300) and 96 high is sampled at (44, 348).
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertNotEquals(Color.TRANSPARENT, screen.getPixel(at[0] + 4, at[1] + button.getHeight() / 2));
    }
}
