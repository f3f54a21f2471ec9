/*
 * Singleton holding one recording session: projection, virtual display, recorder, output settings,
 * state, elapsed time and state listeners. Elapsed time is elapsedMillis for finished segments
 * plus, while RECORDING, now − startTimeMillis. stopRecording releases the recorder and display,
 * folds in the running segment, and notifies IDLE.
 */
package com.valtaza.screenshot;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.blankj.utilcode.util.m0;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.DensityUtil;

public class RecordManager {
    public interface StateListener {
        void onStateChanged(RecordState state);
    }

    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public RecordState state;
    public static RecordManager instance;
    public List<StateListener> listeners;
    public MediaRecorder recorder;
    public int videoWidth;
    public int videoHeight;
    public int bitrate;
    public int frameRate;
    public boolean mute;
    public long elapsedMillis;
    public long startTimeMillis;

    public RecordManager() {
        listeners = new ArrayList<>();
        state = RecordState.IDLE;
        // Defaults of 4 × 1024 × 1024 bps and 30 fps apply when a start leaves bitrate and frame
        // rate unset.
        bitrate = 4 * 1024 * 1024;
        frameRate = 30;
        mute = false;
        DensityUtil.getWith(m0.a());
        DensityUtil.getHeight(m0.a());
    }

    /**
     * The instance can be nulled from outside, so a later call builds a fresh IDLE manager.
     */
    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public final void notifyState(RecordState state) {
        // Callbacks run while the list lock is held. A listener that adds or removes itself inside
        // onStateChanged triggers ConcurrentModificationException.
        synchronized (listeners) {
            for (StateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public void stopRecording() {
        // 是否录屏
        if (this.recorder != null) {
            try {
                // stop() throws if the recorder never started, for example when prepare failed, or
                // if no data was captured. Catching it lets release() still run.
                this.recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.recorder.release();
            this.recorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (this.state == RecordState.RECORDING) {
            this.elapsedMillis = this.elapsedMillis + (System.currentTimeMillis() - this.startTimeMillis);
        }
        // IDLE is sent only when leaving another state, so repeated calls stay silent. Listeners
        // run before the field changes and still read the old state.
        if (state != RecordState.IDLE) {
            notifyState(RecordState.IDLE);
        }
        this.state = RecordState.IDLE;
    }


}
