/*
 * Stand-in for the utilcode library build that this app was written against (its obfuscated
 * names are not served by any registry). Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The draw-over-other-apps permission.
 */
public final class x {

    /**
     * Told whether the permission is held once the user has answered.
     */
    public interface c {
        void onGranted();

        void onDenied();
    }

    /**
     * Waits for the settings screen's answer; there is one request at a time.
     */
    static c sPending;

    private x() {
    }

    /**
     * Reports at once when the permission is held; otherwise opens the system's settings page for
     * it and reports what the user chose there.
     */
    public static void j(c callback) {
        if (Settings.canDrawOverlays(m0.a())) {
            callback.onGranted();
            return;
        }
        sPending = callback;
        Intent intent = new Intent(m0.a(), OverlayPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m0.a().startActivity(intent);
    }

    /**
     * Invisible screen that opens the overlay settings page and hands the result on.
     */
    public static class OverlayPermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            c callback = sPending;
            sPending = null;
            finish();
            if (callback == null) {
                return;
            }
            if (Settings.canDrawOverlays(this)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
