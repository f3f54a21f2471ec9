/*
 * Runs screen recording as a started service driven by a RecordCommand sent in the intent extra
 * "cmd". START_REC builds and starts a MediaRecorder fed by a mirroring virtual display of the
 * shared MediaProjection, or asks for permission when no projection exists yet. STOP_REC enforces
 * a minimum length, PAUSE_REC and RESUME_REC work on API 24+, and SHOW_FLOAT and HIDE_FLOAT drive
 * a floating control view. Recorder, timing and state live in the RecordManager singleton, which
 * is fetched in onCreate and torn down in onDestroy. Commands arrive through startService or
 * through PendingIntents from buildCommandPendingIntent, and both use the same extra key.
 */
package com.valtaza.screenshot;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.m0;

import java.io.IOException;

import pcjt.lp.cn.R;

import stark.common.basic.floating.IFloatView;
import stark.common.basic.utils.AssertUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileUtil;

public abstract class BaseRecordService2 extends BaseRecordService {

    /**
     * Set in onCreate and nulled in onDestroy, so commands are handled only between those two
     * callbacks.
     */
    public RecordManager recordManager;
    /**
     * Created on the first SHOW_FLOAT and then reused, so hideFloatView does nothing until that
     * first command.
     */
    public IFloatView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        recordManager = RecordManager.getInstance();
    }

    @Override
    public void onDestroy() {
        // Stopping the recording first releases the recorder and virtual display before the
        // projection they depend on is stopped. Clearing the listeners and the static instance
        // makes the next getInstance build a fresh IDLE manager.
        super.onDestroy();
        recordManager.stopRecording();
        MediaProjection projection = recordManager.projection;
        if (projection != null) {
            projection.stop();
            recordManager.projection = null;
        }
        recordManager.listeners.clear();
        RecordManager.instance = null;
        recordManager = null;
        hideFloatView();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the extra, or whose extra is null, are passed straight to super.
        if (intent != null && intent.hasExtra("cmd")) {
            // Both startService and buildCommandPendingIntent put a RecordCommand under "cmd", so
            // the cast matches those senders.
            RecordCommand command = (RecordCommand) intent.getSerializableExtra("cmd");
            if (command == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            switch (command) {
                case START_REC:
                    // A non-null projection means capture permission was already granted;
                    // otherwise the else branch requests it.
                    MediaProjection projection = recordManager.projection;
                    if (projection != null) {
                        AssertUtil.assertForNull(projection, "You have to call initMediaProjection method first");
                        // Ends any earlier session, so state is IDLE again. It also nulls
                        // virtualDisplay, so the check below always creates a display bound to the
                        // new recorder's surface.
                        recordManager.stopRecording();
                        recordManager.mute = SettingManager.getRecMute();
                        // 根据画质设置分辨率、码率和帧率
                        PqMode pqMode = SettingManager.getPqMode();
                        // 480 is kept only by SD and by CUSTOM at RES_480P, which set just
                        // longSide = 720, giving 720 x 480 before orientation is applied.
                        int shortSide = 480;
                        int longSide;
                        // Bitrates are in bits per second: 4194304 is 4 × 1024 × 1024 and 2097152
                        // is 2 × 1024 × 1024. For example, HD gives 2097152 bps at 30 fps on 1280
                        // x 720.
                        switch (pqMode) {
                            case FHD:
                                recordManager.bitrate = 4194304;
                                recordManager.frameRate = 30;
                                longSide = 1920;
                                shortSide = 1080;
                                break;
                            case HD:
                                recordManager.bitrate = 2097152;
                                recordManager.frameRate = 30;
                                longSide = 1280;
                                shortSide = 720;
                                break;
                            case SD:
                                recordManager.bitrate = 2097152;
                                recordManager.frameRate = 20;
                                longSide = 720;
                                break;
                            case CUSTOM:
                                // Any resolution mode other than the three tested falls to 1280 x
                                // 720. Bitrate and frame rate come from settings as stored.
                                ResolutionMode resolutionMode = SettingManager.getResolutionMode();
                                if (resolutionMode == ResolutionMode.RES_480P) {
                                    longSide = 720;
                                } else if (resolutionMode == ResolutionMode.RES_1080P) {
                                    longSide = 1920;
                                    shortSide = 1080;
                                } else if (resolutionMode == ResolutionMode.RES_2K) {
                                    longSide = 2048;
                                    shortSide = 1152;
                                } else {
                                    longSide = 1280;
                                    shortSide = 720;
                                }
                                recordManager.bitrate = SettingManager.getBitrate();
                                recordManager.frameRate = SettingManager.getFrameRate();
                                break;
                            default:
                                // This branch leaves bitrate and frameRate untouched, so they keep
                                // the last session's values or the constructor defaults.
                                longSide = 1280;
                                shortSide = 720;
                                break;
                        }
                        // Swaps the sides by orientation: HD in landscape records 1280 wide by 720
                        // high, and in portrait 720 by 1280.
                        if (SettingManager.getIsLandscape()) {
                            recordManager.videoWidth = longSide;
                            recordManager.videoHeight = shortSide;
                        } else {
                            recordManager.videoWidth = shortSide;
                            recordManager.videoHeight = longSide;
                        }
                        // MediaRecorder needs its sources set before setOutputFormat, and
                        // encoders, size, bitrate and frame rate set after it and before
                        // prepare(). Otherwise it throws IllegalStateException. The audio source
                        // and audio encoder are both skipped when muted, and they must stay
                        // paired.
                        MediaRecorder recorder = new MediaRecorder();
                        recordManager.recorder = recorder;
                        if (!recordManager.mute) {
                            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        }
                        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // The file name is the rec_screen string, an underscore, the current epoch
                        // milliseconds and ".mp4", placed under "/work/screenRec" as resolved by
                        // FileUtil.
                        recorder.setOutputFile(FileUtil.generateFilePathByName("/work/screenRec",
                                m0.a().getString(R.string.rec_screen) + "_" + System.currentTimeMillis() + ".mp4"));
                        if (!recordManager.mute) {
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        }
                        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        recorder.setVideoSize(recordManager.videoWidth, recordManager.videoHeight);
                        recorder.setVideoEncodingBitRate(recordManager.bitrate);
                        recorder.setVideoFrameRate(recordManager.frameRate);
                        boolean prepared = true;
                        // Only IOException is caught. On failure the recorder stays in the manager
                        // unstarted and state stays IDLE.
                        try {
                            recorder.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            prepared = false;
                        }
                        if (!prepared) {
                            ToastUtils.b(R.string.can_not_rec_screen_tip);
                        } else {
                            // The recorder's input surface is only usable after prepare(), so the
                            // display is created here. It mirrors the screen at the video size and
                            // the screen density into that surface.
                            if (recordManager.virtualDisplay == null) {
                                int dpi = (int) DensityUtil.getDensity(m0.a());
                                recordManager.virtualDisplay = recordManager.projection.createVirtualDisplay(
                                        "screen-mirror", recordManager.videoWidth, recordManager.videoHeight, dpi,
                                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                        recordManager.recorder.getSurface(), null, null);
                            }
                            // Listeners hear RECORDING right after start(). The timer then
                            // measures elapsedMillis (reset to 0) plus now − startTimeMillis.
                            recordManager.recorder.start();
                            recordManager.state = RecordState.RECORDING;
                            recordManager.notifyState(RecordState.RECORDING);
                            recordManager.elapsedMillis = 0L;
                            recordManager.startTimeMillis = System.currentTimeMillis();
                        }
                    } else {
                        // RecordPermissionCallback relaunches this service and later posts a
                        // StartRecordRunnable once permission is granted.
                        RecordPermissionHelper.requestRecordPermission(new RecordPermissionCallback(this));
                    }
                    com.blankj.utilcode.util.e.a(false);
                    break;
                case STOP_REC:
                    // 至少录制5秒
                    int min = 5;
                    boolean canStop;
                    if (recordManager.state != RecordState.IDLE) {
                        long elapsedMillis = recordManager.elapsedMillis;
                        if (recordManager.state == RecordState.RECORDING) {
                            elapsedMillis += System.currentTimeMillis() - recordManager.startTimeMillis;
                        }
                        canStop = elapsedMillis >= min * 1000;
                    } else {
                        canStop = true;
                    }
                    if (canStop) {
                        recordManager.stopRecording();
                    } else {
                        // min fills the format argument of the tip string.
                        ToastUtils.c(getString(R.string.less_than_min_rec_duration_tip, min));
                    }
                    com.blankj.utilcode.util.e.a(false);
                    break;
                case PAUSE_REC:
                    // MediaRecorder pause() and resume() exist only from API 24. Below that, or
                    // with no recorder, the command is ignored.
                    if (recordManager.recorder != null && Build.VERSION.SDK_INT >= 24) {
                        if (recordManager.state == RecordState.RECORDING) {
                            // The running segment is folded into elapsedMillis only on the
                            // RECORDING to PAUSE transition, so a second pause adds nothing twice.
                            recordManager.elapsedMillis = System.currentTimeMillis() - recordManager.startTimeMillis
                                    + recordManager.elapsedMillis;
                            recordManager.notifyState(RecordState.PAUSE);
                        }
                        recordManager.recorder.pause();
                        recordManager.state = RecordState.PAUSE;
                    }
                    com.blankj.utilcode.util.e.a(false);
                    break;
                case RESUME_REC:
                    if (recordManager.recorder != null && Build.VERSION.SDK_INT >= 24) {
                        if (recordManager.state == RecordState.PAUSE) {
                            // The clock restarts only when leaving PAUSE. For example, 7000 ms
                            // stored and a resume 2000 ms ago makes the timer read 9000 ms.
                            recordManager.startTimeMillis = System.currentTimeMillis();
                            recordManager.notifyState(RecordState.RECORDING);
                        }
                        recordManager.recorder.resume();
                        recordManager.state = RecordState.RECORDING;
                    }
                    com.blankj.utilcode.util.e.a(false);
                    break;
                case SHOW_FLOAT:
                    // Created once and reused.
                    if (floatView == null) {
                        floatView = new DefaultRecordFloatView(this);
                    }
                    if (floatView != null) {
                        floatView.show();
                    }
                    break;
                case HIDE_FLOAT:
                    hideFloatView();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The view is hidden but kept, so a later SHOW_FLOAT reuses it.
     */
    public void hideFloatView() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * getClass() targets the concrete subclass. API 31+ requires an explicit mutability flag,
     * hence FLAG_IMMUTABLE. Intents that differ only in extras match each other, so each command
     * needs its own reqCode, or FLAG_UPDATE_CURRENT overwrites the earlier command.
     */
    public PendingIntent buildCommandPendingIntent(RecordCommand command, int reqCode) {
        Intent intent = new Intent(this, getClass());
        intent.putExtra("cmd", command);
        int flag;
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getService(this, reqCode, intent, flag);
    }

    /**
     * The class argument picks which concrete service receives the command in onStartCommand.
     */
    public static void startService(Class<? extends BaseRecordService2> clazz, RecordCommand command) {
        Context context = m0.a();
        Intent intent = new Intent(context, clazz);
        intent.putExtra("cmd", command);
        context.startService(intent);
    }
}
