/*
 * Handles the notification's stop broadcast: while recording it stops and saves the stitched
 * result at once without reading another frame; otherwise it stops the service.
 */
package flc.ast.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopReceiver extends BroadcastReceiver {

    public final ScreenShotService service;

    public StopReceiver(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; the filter registered in onCreate names only this one.
        if (ScreenShotService.ACTION_STOP_SELF.equals(action)) {
            if (service.recording) {
                service.stopRecording();
                ScreenShotService.scheduleAcquire(service, false, 0);
            } else {
                service.stopSelf();
            }
        }
    }
}
