/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.blankj.utilcode.util.m0;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: permission(..).reqPermissionDesc(..).callback(..).request() asks the system
 * for those not yet held and reports the answer. "stark.permission.ACCESS_IMAGE_VIDEO" stands for
 * the picture read permission of the running system.
 */
public final class StkPermissionHelper {

    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    /**
     * The request that PermissionActivity is asking for; one at a time.
     */
    static StkPermissionHelper sPending;

    private final String[] mPermissions;
    private String mDesc;
    private ACallback mCallback;

    public abstract static class ACallback {
        public abstract void onGranted();

        /**
         * goTo: the system will not ask again, so only the app's settings page can grant it; that
         * page is opened.
         */
        public void onDenied(boolean goTo) {
            if (goTo) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + m0.a().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m0.a().startActivity(intent);
            }
        }
    }

    private StkPermissionHelper(String[] permissions) {
        mPermissions = permissions;
    }

    public static StkPermissionHelper permission(String... permissions) {
        return new StkPermissionHelper(permissions);
    }

    /**
     * Why the app asks; shown when the system is asked.
     */
    public StkPermissionHelper reqPermissionDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        if (missing().length == 0) {
            if (mCallback != null) {
                mCallback.onGranted();
            }
            return;
        }
        sPending = this;
        Intent intent = new Intent(m0.a(), PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m0.a().startActivity(intent);
    }

    private String[] missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ACCESS_IMAGE_VIDEO.equals(permission)) {
                permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            if (m0.a().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Invisible screen that asks the system and hands the answer to the pending request.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            StkPermissionHelper pending = sPending;
            if (pending == null) {
                finish();
                return;
            }
            if (pending.mDesc != null) {
                Toast.makeText(this, pending.mDesc, Toast.LENGTH_LONG).show();
            }
            requestPermissions(pending.missing(), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            StkPermissionHelper pending = sPending;
            sPending = null;
            finish();
            if (pending == null || pending.mCallback == null) {
                return;
            }
            boolean goTo = false;
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    goTo |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (granted) {
                pending.mCallback.onGranted();
            } else {
                pending.mCallback.onDenied(goTo);
            }
        }
    }
}
