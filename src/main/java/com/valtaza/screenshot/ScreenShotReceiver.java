package com.valtaza.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕截图服务的广播接收器.
 */
public class ScreenShotReceiver extends BroadcastReceiver {

    public final ScreenShotService service;

    public ScreenShotReceiver(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_STOP_SELF is handled. While capturing, the capture is stopped and
        // scheduleAcquire is called with false and 0 ms. Otherwise the service stops itself.
        if (ScreenShotService.ACTION_STOP_SELF.equals(action)) {
            if (service.capturing) {
                service.onCaptureStopped();
                ScreenShotService.scheduleAcquire(service, false, 0L);
            } else {
                service.stopSelf();
            }
        }
    }
}
