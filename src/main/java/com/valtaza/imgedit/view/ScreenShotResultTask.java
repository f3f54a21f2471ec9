package com.valtaza.imgedit.view;

import android.app.Service;

import com.valtaza.screenshot.ScreenShotEntry;

/**
 * Posted on the main thread once a long screenshot is saved. Hands the path (null when nothing
 * was saved) to ScreenShotEntry.sRetCallback, then stops the service, whose onDestroy clears that
 * callback.
 */
public class ScreenShotResultTask implements Runnable {

    public final Service service;
    public final String path;

    public ScreenShotResultTask(Service service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void run() {
        ScreenShotEntry.IRetCallback callback = ScreenShotEntry.sRetCallback;
        if (callback != null) {
            callback.onResult(path);
        }
        service.stopSelf();
    }
}
