package com.valtaza.screenshot;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * 申请权限的结果回调.
 */
public interface PermissionCallback {
    /**
     * 申请权限的结果.
     */
    void onResult(boolean granted, @Nullable Integer resultCode, @Nullable Intent data);
}
