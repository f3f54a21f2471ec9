/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import java.io.File;

/**
 * Files in the app's private folder.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The path of a file named name in the sub folder (such as "/work/screenRec") of the app's
     * folder; the sub folder is made.
     */
    public static String generateFilePathByName(String subDir, String name) {
        File dir = new File(WorkPathUtil.workRoot(), subDir);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
