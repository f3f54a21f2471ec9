package com.valtaza.screenshot;

/**
 * Recording picture quality. CUSTOM takes resolution, bitrate and frame rate from SettingManager.
 */
public enum PqMode {
    FHD, HD, SD, CUSTOM
}
