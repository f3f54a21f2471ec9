/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asset files.
 */
public final class AssetUtil {

    private AssetUtil() {
    }

    /**
     * The files of an asset folder as file:///android_asset/ paths, sorted by name.
     */
    public static List<String> getFilePathsWithAssetPrefix(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String name : names) {
                    paths.add("file:///android_asset/" + folder + "/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }
}
