/*
 * Routes permission results by index to static handlers. ENTRY (0) goes to
 * ScreenShotEntry.onPermissionResult; HOME (1), and any other index, goes to
 * HomeFragment.onPermissionResult. The shared constants carry no other state.
 */
package com.valtaza.screenshot;

import android.content.Intent;

import flc.ast.fragment.HomeFragment;

public final class ResultCallbackDispatcher implements PermissionCallback {
    public final static ResultCallbackDispatcher ENTRY = new ResultCallbackDispatcher(0);
    public final static ResultCallbackDispatcher HOME = new ResultCallbackDispatcher(1);

    public final int index;

    public ResultCallbackDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final void onResult(boolean granted, Integer resultCode, Intent data) {
        switch (index) {
            case 0: {
                ScreenShotEntry.onPermissionResult(granted, resultCode, data);
                return;
            }
            default: {
                HomeFragment.onPermissionResult(granted, resultCode, data);
                return;
            }
        }
    }
}
