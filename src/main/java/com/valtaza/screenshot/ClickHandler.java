/*
 * Click listener with two behaviors. Mode 0 reports a denied result straight to the callback; any
 * other mode hands x.j a PermissionRequestCallback wrapping the same callback.
 */
package com.valtaza.screenshot;

import android.view.View;

import com.blankj.utilcode.util.x;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;

    public final PermissionCallback callback;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // With a null callback, a mode-0 click does nothing.
                if (callback != null) {
                    callback.onResult(false, null, null);
                }
                break;
            default:
                x.j(new PermissionRequestCallback(callback));
                break;
        }
    }

    public ClickHandler(PermissionCallback permissionCallback, int mode) {
        this.mode = mode;
        callback = permissionCallback;
    }
}
