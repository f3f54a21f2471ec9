/*
 * Robolectric tests of the long-screenshot flow started from Home: the tap asks for the overlay
 * permission and capture consent, then ScreenShotService runs with a floating start/stop control.
 * The tests draw pages straight onto the service's ImageReader surface and step the looper and
 * clock until the service reacts. They then check the stitched PNG, the ScreenResultActivity it
 * opens and the album save. Other tests cover refusing either permission, a second capture and
 * stopping by the close button or notification; each test starts from a fresh MainActivity and
 * clears compatibility overrides afterwards.
 */
package flc.ast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.x;
import com.valtaza.screenshot.activity.TransitionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import flc.ast.CaptureConsent;
import flc.ast.MainActivity;
import flc.ast.ToolFlow;
import flc.ast.activity.ScreenResultActivity;
import pcjt.lp.cn.R;

@RunWith(RobolectricTestRunner.class)
public class LongScreenshotTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;

    @Before
    public void startHome() {
        CaptureConsent.asForTargetSdk33();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void clearOverrides() {
        // Clears compatibility-change overrides so they do not carry into the next test.
        Compatibility.clearOverrides();
    }

    /**
     * Taps long screenshot on Home with the overlay permission held and answers the capture
     * consent.
     */
    private TransitionActivity tapAndAnswer(boolean granted) {
        // With overlay drawing already allowed, the tap goes straight to the capture-consent
        // request.
        ShadowSettings.setCanDrawOverlays(true);
        home.findViewById(R.id.tvHomeLongScreenshot).performClick();
        TransitionActivity transition = CaptureConsent.answer(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                granted ? CaptureConsent.granted() : null);
        // Clears activities started so far, so later checks of the next started activity see only
        // ones the service opens.
        shadowOf(app).clearNextStartedActivities();
        return transition;
    }

    private ServiceController<ScreenShotService> startService() {
        tapAndAnswer(true);
        // The consent answer starts the service; that intent is taken from the shadow and used to
        // build, create and start it with start id 1.
        return Robolectric.buildService(ScreenShotService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /**
     * The screen as the service's reader receives it: the page scrolled by y.
     */
    private static void show(Surface screen, Bitmap page, int y) {
        Canvas canvas = screen.lockHardwareCanvas();
        // Drawing at -y makes the screen show page rows y to y + height; posting the canvas
        // delivers a frame to the reader.
        canvas.drawBitmap(page, 0, -y, null);
        screen.unlockCanvasAndPost(canvas);
    }

    /**
     * Runs the main looper and moves the clock on (the service takes the last frame 50 ms after
     * stop, and tries again 50 ms later while none has come) until done.
     */
    private static void runUntil(BooleanSupplier done) {
        ToolFlow.waitFor(() -> {
            // Each poll moves the clock 10 ms, so a 50 ms delay passes after about five polls.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    @Test
    public void longScreenshotIsSewnShownAndSavedToTheAlbum() {
        ScreenShotService service = startService().get();
        View startStop = service.floatCtrl.startStopView;
        assertTrue(startStop.isAttachedToWindow());
        int w = service.screenWidth, h = service.screenHeight, band = service.shadowHeight, scroll = 100;
        int[] rows = new int[w * (h + scroll)];
        // Each row is one flat colour computed from its row index, so no two rows of the page look
        // alike.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = 0xFF000000 | (i / w * 0x010307);
        }
        Bitmap page = Bitmap.createBitmap(rows, w, h + scroll, Bitmap.Config.ARGB_8888);
        Surface screen = service.imageReader.getSurface();
        show(screen, page, 0);
        startStop.performClick();
        // The first frame shows the top of the page; the loop runs until the service has taken it
        // into resultBitmap.
        runUntil(() -> service.resultBitmap != null);
        // The second frame shows the page scrolled by 100 rows; stop makes the service take it and
        // open the result screen.
        show(screen, page, scroll);
        startStop.performClick();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Both frames less their bands, the shared rows once: the page less a band at each end.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenResultActivity.class.getName(), open.getComponent().getClassName());
        Bitmap png = BitmapFactory.decodeFile(ScreenResultActivity.screenResultPath);
        // Frame one keeps rows band to h - band and frame two rows 100 + band to 100 + h - band,
        // joined once over their shared rows: h + 100 - 2 band rows, e.g. 1900 for h = 2000 and
        // band = 100.
        assertEquals(h - 2 * band + scroll, png.getHeight());
        // The last PNG row must be page row h + 100 - band - 1, the last kept row of the second
        // frame.
        assertEquals(page.getPixel(0, h + scroll - band - 1), png.getPixel(0, png.getHeight() - 1));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ScreenResultActivity result = Robolectric.buildActivity(ScreenResultActivity.class, open).setup().get();
        // The result image loads asynchronously, so the test waits for the drawable before
        // confirming.
        ToolFlow.waitFor(() -> ((ImageView) result.findViewById(R.id.ivScreenResultImage)).getDrawable() != null);
        // Saving from the result screen must write a bitmap identical to the PNG.
        assertTrue(png.sameAs(ToolFlow.confirmAndReadSaved(result, R.id.ivScreenResultConfirm)));
        result.findViewById(R.id.ivScreenResultBack).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void captureStartsAgainOnceStopped() {
        ServiceController<ScreenShotService> controller = startService();
        ScreenShotService service = controller.get();
        View startStop = service.floatCtrl.startStopView;
        Surface screen = service.imageReader.getSurface();
        Bitmap page = Bitmap.createBitmap(service.screenWidth, service.screenHeight, Bitmap.Config.ARGB_8888);
        show(screen, page, 0);
        startStop.performClick();
        runUntil(() -> service.resultBitmap != null);
        show(screen, page, 0);
        startStop.performClick();
        runUntil(() -> shadowOf(service).isStoppedBySelf());

        // Shown again, the control starts a new capture.
        controller.startCommand(0, 2);
        show(screen, page, 0);
        startStop.performClick();
        runUntil(() -> service.resultBitmap != null);
        assertTrue(startStop.isAttachedToWindow());
    }

    @Test
    public void refusalOfEitherPermissionStartsNothing() {
        home.findViewById(R.id.tvHomeLongScreenshot).performClick();
        // Without overlay permission the tap opens the overlay permission screen; answering its
        // request with RESULT_CANCELED is a refusal.
        Activity overlay = Robolectric.buildActivity(x.OverlayPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(overlay).receiveResult(shadowOf(overlay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.permission_no_granted), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With overlay allowed but consent cancelled, the transition screen must finish, the same
        // toast must show and no service may be started.
        assertTrue(tapAndAnswer(false).isFinishing());
        assertEquals(app.getString(R.string.permission_no_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void closeButtonAndNotificationTapStopTheService() throws Exception {
        ServiceController<ScreenShotService> first = startService();
        // The close button is found in the floating control's root view.
        first.get().floatCtrl.startStopView.getRootView().findViewById(R.id.tvClose).performClick();
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        first.destroy();

        ScreenShotService second = startService().get();
        // Sending the notification's content intent stands for the user's tap; idling lets its
        // delivery run before the check.
        shadowOf(second).getLastForegroundNotification().contentIntent.send();
        ToolFlow.idle(10);
        assertTrue(shadowOf(second).isStoppedBySelf());
    }
}
