/*
 * Stores recording settings as static get/set pairs under the name "screenshot", with each getter
 * supplying a default when its key is absent. Enums are saved by constant name and read back with
 * valueOf.
 */
package com.valtaza.screenshot;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.b0;

@Keep
public class SettingManager {

    private static final String SP_NAME = "screenshot";

    private static b0 sSpUtils = b0.b(SP_NAME);

    public static boolean getRecMute() {
        return sSpUtils.a.getBoolean("rec_mute", false);
    }

    public static void setRecMute(boolean mute) {
        sSpUtils.a.edit().putBoolean("rec_mute", mute).apply();
    }

    public static boolean getIsLandscape() {
        return sSpUtils.a.getBoolean("is_landscape", false);
    }

    public static void setIsLandscape(boolean isLandscape) {
        sSpUtils.a.edit().putBoolean("is_landscape", isLandscape).apply();
    }
    
    public static int getFrameRate() {
        return sSpUtils.a.getInt("v_frame_rate", 30);
    }

    public static void setFrameRate(int framerate) {
        sSpUtils.a.edit().putInt("v_frame_rate", framerate).apply();
    }

    public static int getBitrate() {
        // The default bitrate is 2048 * 1024 = 2,097,152.
        return sSpUtils.a.getInt("v_bitrate", 2048 * 1024);
    }

    public static void setBitrate(int bitrate) {
        sSpUtils.a.edit().putInt("v_bitrate", bitrate).apply();
    }

    @NonNull
    public static ResolutionMode getResolutionMode() {
        String defValue = ResolutionMode.RES_720P.name();
        String s = sSpUtils.a.getString("resolution_mode", defValue);
        // valueOf throws IllegalArgumentException when the stored name matches no ResolutionMode
        // constant, for example after a constant is renamed.
        return ResolutionMode.valueOf(s);
    }

    public static void setResolutionMode(@NonNull ResolutionMode resolutionMode) {
        String name = resolutionMode.name();
        sSpUtils.a.edit().putString("resolution_mode", name).apply();
    }

    @NonNull
    public static PqMode getPqMode() {
        String defValue = PqMode.HD.name();
        String s = sSpUtils.a.getString("pq_mode", defValue);
        // The same rule applies here: a stored name that is not a PqMode constant makes valueOf
        // throw.
        return PqMode.valueOf(s);
    }

    public static void setPqMode(@NonNull PqMode pqMode) {
        String name = pqMode.name();
        sSpUtils.a.edit().putString("pq_mode", name).apply();
    }
}
