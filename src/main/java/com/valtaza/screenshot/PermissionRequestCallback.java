/*
 * Adapts x.c to PermissionCallback. Denial becomes a false result with no code or data, while a
 * grant opens TransitionActivity with the same callback.
 */
package com.valtaza.screenshot;

import com.blankj.utilcode.util.m0;
import com.blankj.utilcode.util.x;
import com.valtaza.screenshot.activity.TransitionActivity;

public class PermissionRequestCallback implements x.c {

    public final PermissionCallback callback;

    public PermissionRequestCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied() {
        if (callback != null) {
            callback.onResult(false, null, null);
        }
    }

    @Override
    public void onGranted() {
        TransitionActivity.start(m0.a(), callback);
    }
}
