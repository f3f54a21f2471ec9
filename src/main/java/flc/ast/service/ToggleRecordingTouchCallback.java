package flc.ast.service;

import android.view.MotionEvent;

/**
 * FloatWindow's touch callback: a finger lift starts or stops the long screenshot.
 */
public final class ToggleRecordingTouchCallback implements FloatWindow.TouchCallback {

    public final ScreenShotService service;

    public ToggleRecordingTouchCallback(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ScreenShotService.toggleRecording(service);
        }
    }
}
