/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

/**
 * Private files to public storage.
 */
public final class FileP2pUtil {

    private FileP2pUtil() {
    }

    /**
     * Copies the private image into the album; its Uri, or null when it could not be read or
     * written.
     */
    public static Uri copyPrivateImgToPublic(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
        return file == null ? null : Uri.fromFile(file);
    }
}
