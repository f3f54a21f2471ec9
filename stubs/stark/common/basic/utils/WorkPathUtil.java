/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.m0;

import java.io.File;

/**
 * Paths in the app's private work folder.
 */
public final class WorkPathUtil {

    private WorkPathUtil() {
    }

    /**
     * A new PNG file path in the work folder (the folder is made).
     */
    public static String generatePngFilePath() {
        return FileUtil.generateFilePathByName("/work", System.currentTimeMillis() + "_" + System.nanoTime() % 1000000 + ".png");
    }

    static File workRoot() {
        File dir = m0.a().getExternalFilesDir(null);
        return dir != null ? dir : m0.a().getFilesDir();
    }
}
