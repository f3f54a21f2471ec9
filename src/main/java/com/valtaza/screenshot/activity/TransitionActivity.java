package com.valtaza.screenshot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.valtaza.screenshot.PermissionCallback;

/**
 * Translucent screen that asks for the screen-capture consent and hands the answer to the
 * callback given to start.
 */
public class TransitionActivity extends Activity {

    private static final int REQ_CAPTURE = 1;

    /**
     * One request at a time: a later start replaces the waiting callback.
     */
    private static PermissionCallback sCallback;

    public static void start(Context context, PermissionCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, TransitionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQ_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        PermissionCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onResult(resultCode == RESULT_OK && data != null, resultCode, data);
        }
    }
}
