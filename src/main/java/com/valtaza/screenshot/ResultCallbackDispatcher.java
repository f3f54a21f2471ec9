package com.valtaza.screenshot;

import android.content.Intent;

import flc.ast.fragment.HomeFragment;

/**
 * Shared permission callbacks. Index 0 forwards to ScreenShotEntry and any other index to
 * HomeFragment. They hold no other state, so the two constants can be reused.
 */
public final class ResultCallbackDispatcher implements PermissionCallback {
    public final static ResultCallbackDispatcher ENTRY = new ResultCallbackDispatcher(0);
    public final static ResultCallbackDispatcher HOME = new ResultCallbackDispatcher(1);

    public final int index;

    public ResultCallbackDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final void onResult(boolean z, Integer num, Intent intent) {
        switch (index) {
            case 0: {
                ScreenShotEntry.onPermissionResult(z, num, intent);
                return;
            }
            default: {
                HomeFragment.onPermissionResult(z, num, intent);
                return;
            }
        }
    }
}
