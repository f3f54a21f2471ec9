/*
 * Drives ScreenRecordService end to end under Robolectric without real waiting. Intents that the
 * code under test sends pile up in the application shadow. deliver hands them in order to one
 * ServiceController, so each test acts, calls deliver, then asserts on the RecordManager
 * singleton, the float window or the foreground notification. Elapsed recording time is faked by
 * moving manager().startTimeMillis back and, where a timer must tick, idling the main looper.
 */
package com.valtaza.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;

import flc.ast.CaptureConsent;
import flc.ast.MainActivity;
import pcjt.lp.cn.R;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * Screen recording: Home's permission chain to ScreenRecordService, its commands, the float view
 * and the notification. The consent token, recorder and windows are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until deliver sees the first intent; after that every command goes to that same service
     * instance.
     */
    private ServiceController<ScreenRecordService> service;

    @Before
    public void setUp() {
        // Clearing the static instance keeps a previous test's manager, with its recorder and
        // state, out of this one.
        RecordManager.instance = null;
        // The microphone is granted by default; refusedMicrophoneOrConsentStartsNothing denies it
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CaptureConsent.asForTargetSdk33();
    }

    @After
    public void tearDown() {
        Compatibility.clearOverrides();
    }

    /**
     * Hands the service the intents sent to it, as the system would.
     */
    private void deliver() {
        // Keeps reading until the queue is empty, so intents sent while a command is handled are
        // delivered by the same call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(ScreenRecordService.class.getName(), intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(ScreenRecordService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private void send(RecordCommand command) {
        BaseRecordService2.startService(ScreenRecordService.class, command);
        deliver();
    }

    private void launchWithConsent() {
        // Launches the service directly with RESULT_OK and a granted token, skipping Home's
        // permission chain.
        BaseRecordService.launch(ScreenRecordService.class, Activity.RESULT_OK, CaptureConsent.granted());
        deliver();
    }

    private static RecordManager manager() {
        return RecordManager.getInstance();
    }

    /**
     * The float view's window, or null when none is shown.
     */
    private View floatWindow() {
        // The shadow lists every view added through the window manager; the float is the one
        // holding the time bubble.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.container_rec_float_time) != null) {
                return view;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // A down and an up at the same point 50 ms apart, sent through dispatchTouchEvent so that
        // touch listeners see them, which performClick would bypass.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordTapWithConsentShowsTheFloatAndRecordsToMp4() {
        // Home's record button with the microphone already granted, then an approved consent, then
        // the service start it triggers.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tvHomeScreenRecord).performClick();
        CaptureConsent.answer(Activity.RESULT_OK, CaptureConsent.granted());
        deliver();

        // Approval leaves the service holding a projection, in the foreground, and showing the
        // float icon.
        assertNotNull(service.get().recordManager.projection);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        View floating = floatWindow();
        assertTrue(floating.findViewById(R.id.iv_rec_float).isShown());

        tap(floating.findViewById(R.id.container_rec_float_time));
        floating.findViewById(R.id.tv_start_stop).performClick();
        deliver();
        ShadowMediaRecorder recorder = shadowOf(manager().recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The output file must be an .mp4 whose path holds /work/screenRec/ and whose folder
        // already exists.
        File out = new File(recorder.getOutputPath());
        assertTrue(out.getParentFile().isDirectory());
        assertTrue(out.getPath(), out.getPath().contains("/work/screenRec/") && out.getName().endsWith(".mp4"));
        assertTrue(floating.findViewById(R.id.tv_time).isShown());
    }

    @Test
    public void refusedMicrophoneOrConsentStartsNothing() {
        String refused = app.getString(R.string.permission_no_granted);
        // Denied with a rationale to show, so the click goes through the helper's
        // PermissionActivity, whose intent is read on the next line.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tvHomeScreenRecord).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Answers that activity's request with a denial.
        Robolectric.buildActivity(StkPermissionHelper.PermissionActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        // Second round: the microphone is allowed but the capture consent is cancelled, which must
        // also toast and start no service.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowToast.reset();
        activity.findViewById(R.id.tvHomeScreenRecord).performClick();
        CaptureConsent.answer(Activity.RESULT_CANCELED, null);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithoutConsentAsksForItAndRecordsOnceGranted() {
        send(RecordCommand.START_REC);
        // Without a projection the start command asks for consent; cancelling it toasts and starts
        // nothing.
        CaptureConsent.answer(Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.permission_no_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        send(RecordCommand.START_REC);
        CaptureConsent.answer(Activity.RESULT_OK, CaptureConsent.granted());
        deliver();
        // After approval the start is held back. The state stays IDLE until the main looper
        // advances by ScreenShotEntry.delayTimeAfterGetScreenRecPer, and the second deliver hands
        // over the command sent then.
        assertEquals(RecordState.IDLE, manager().state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenShotEntry.delayTimeAfterGetScreenRecPer));
        deliver();
        assertEquals(RecordState.RECORDING, manager().state);
    }

    @Test
    public void recorderSettingsFollowThePictureQuality() {
        launchWithConsent();
        // The CUSTOM row expects these values back: a bitrate of 1000000, 24 frames a second and,
        // for RES_2K in portrait, 1152 by 2048.
        SettingManager.setBitrate(1000000);
        SettingManager.setFrameRate(24);
        SettingManager.setResolutionMode(ResolutionMode.RES_2K);
        // mode, landscape, mute -> width, height, bitrate, frame rate
        Object[][] rows = {
                {PqMode.FHD, false, false, 1080, 1920, 4194304, 30},
                {PqMode.HD, true, false, 1280, 720, 2097152, 30},
                {PqMode.SD, false, true, 480, 720, 2097152, 20},
                {PqMode.CUSTOM, false, false, 1152, 2048, 1000000, 24},
        };
        // Each row sets mode, orientation and mute, sends a start and reads the recorder that
        // start configured; HD in landscape expects the wider side, 1280, as the width.
        for (Object[] row : rows) {
            SettingManager.setPqMode((PqMode) row[0]);
            SettingManager.setIsLandscape((Boolean) row[1]);
            SettingManager.setRecMute((Boolean) row[2]);
            send(RecordCommand.START_REC);
            ShadowMediaRecorder recorder = shadowOf(manager().recorder);
            String mode = row[0].toString();
            assertEquals(mode, row[3], recorder.getVideoWidth());
            assertEquals(mode, row[4], recorder.getVideoHeight());
            assertEquals(mode, row[5], recorder.getVideoEncodingBitRate());
            assertEquals(mode, row[6], recorder.getVideoFrameRate());
            // A muted row expects audio source 0; an unmuted one expects the microphone.
            assertEquals(mode, (Boolean) row[2] ? 0 : MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        }
        // Only mute and landscape are put back; the mode, bitrate, frame rate and resolution stay
        // as the last row left them.
        SettingManager.setRecMute(false);
        SettingManager.setIsLandscape(false);
    }

    @Test
    public void pausedTimeDoesNotCountTowardTheFiveSeconds() {
        launchWithConsent();
        send(RecordCommand.START_REC);
        // Moves the start three seconds into the past to fake that much recording time.
        manager().startTimeMillis -= 3000;
        send(RecordCommand.PAUSE_REC);
        assertEquals(RecordState.PAUSE, manager().state);
        send(RecordCommand.RESUME_REC);
        assertEquals(RecordState.RECORDING, manager().state);

        // Only three seconds count, so the stop is refused with the five-second tip and recording
        // goes on.
        send(RecordCommand.STOP_REC);
        assertEquals(app.getString(R.string.less_than_min_rec_duration_tip, 5L), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordState.RECORDING, manager().state);

        // Two more seconds reach the five-second minimum, so this stop goes through.
        manager().startTimeMillis -= 2000;
        // Kept before stopping because the stop releases the recorder and clears the field, as the
        // asserts below check.
        MediaRecorder recorder = manager().recorder;
        send(RecordCommand.STOP_REC);
        assertEquals(RecordState.IDLE, manager().state);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(manager().recorder);
    }

    @Test
    public void floatButtonsSendTheCommandsAndTheBubbleShowsTheTime() {
        launchWithConsent();
        send(RecordCommand.SHOW_FLOAT);
        View floating = floatWindow();
        View bubble = floating.findViewById(R.id.container_rec_float_time);
        View ctrl = floating.findViewById(R.id.container_rec_ctrl);
        View timeView = floating.findViewById(R.id.tv_time);

        // The tap opens the controls and stretches the float's window to MATCH_PARENT width.
        tap(bubble);
        assertTrue(ctrl.isShown());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, floating.getLayoutParams().width);
        floating.findViewById(R.id.tv_start_stop).performClick();
        assertFalse(ctrl.isShown());
        deliver();
        assertEquals(RecordState.RECORDING, manager().state);
        // 65 s is faked, then half a second of looper time lets the timer redraw, giving 01:05 as
        // minutes and seconds.
        manager().startTimeMillis -= 65000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("01:05", text(floating, R.id.tv_time));

        tap(bubble);
        floating.findViewById(R.id.tv_pause_resume).performClick();
        deliver();
        assertEquals(RecordState.PAUSE, manager().state);
        assertEquals(app.getString(R.string.continues), text(floating, R.id.tv_pause_resume));
        // While paused, another 60 s is faked, yet the label stays at 01:05, so paused time is not
        // counted.
        manager().startTimeMillis -= 60000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("01:05", text(floating, R.id.tv_time));

        tap(bubble);
        floating.findViewById(R.id.tv_main_page).performClick();
        assertFalse(ctrl.isShown());
        assertNull(shadowOf(app).getNextStartedService());
        // Clicked without reopening the controls; performClick still fires on a hidden view, and
        // it resumes recording.
        floating.findViewById(R.id.tv_pause_resume).performClick();
        deliver();
        assertEquals(RecordState.RECORDING, manager().state);
        assertEquals(app.getString(R.string.pause), text(floating, R.id.tv_pause_resume));

        // Stopping after more than five faked seconds returns to IDLE, relabels the button and
        // hides the time.
        floating.findViewById(R.id.tv_start_stop).performClick();
        deliver();
        assertEquals(RecordState.IDLE, manager().state);
        assertEquals(app.getString(R.string.record), text(floating, R.id.tv_start_stop));
        assertFalse(timeView.isShown());

        floating.findViewById(R.id.tv_hide_float).performClick();
        assertNull(floatWindow());
    }

    @Test
    public void notificationButtonsFollowTheState() {
        launchWithConsent();
        // Row i gives the start/stop label and the pause/resume label before click i, with 0
        // meaning pause/resume is invisible; after[i] is the state that click must lead to.
        int[][] expected = {{R.string.record, 0}, {R.string.stop, R.string.pause},
                {R.string.stop, R.string.continues}, {R.string.stop, R.string.pause}};
        int[] click = {R.id.tv_start_stop, R.id.tv_pause_resume, R.id.tv_pause_resume, R.id.tv_start_stop};
        RecordState[] after = {RecordState.RECORDING, RecordState.PAUSE, RecordState.RECORDING, RecordState.IDLE};
        for (int i = 0; i < click.length; i++) {
            // The notification's RemoteViews are inflated again at each step so its current labels
            // can be read and its buttons clicked.
            View shown = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            assertEquals(app.getString(expected[i][0]), text(shown, R.id.tv_start_stop));
            View pauseResume = shown.findViewById(R.id.tv_pause_resume);
            assertEquals(expected[i][1] == 0 ? View.INVISIBLE : View.VISIBLE, pauseResume.getVisibility());
            if (expected[i][1] != 0) {
                assertEquals(app.getString(expected[i][1]), text(shown, R.id.tv_pause_resume));
            }
            if (after[i] == RecordState.IDLE) {
                // The stop step first fakes five seconds so the minimum-duration check lets it
                // through.
                manager().startTimeMillis -= 5000;
            }
            // Clicking an inflated notification button sends its intent, which deliver then hands
            // to the service.
            shown.findViewById(click[i]).performClick();
            deliver();
            assertEquals(after[i], manager().state);
        }
    }
}
