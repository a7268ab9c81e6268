package app.duet.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the removable SD card among the app's external storage folders.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's folder on a mounted removable SD card, or null when no card is mounted (for
     * example after it was taken out while recording).
     */
    public static String getSdCardPath(Context context) {
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }
}
