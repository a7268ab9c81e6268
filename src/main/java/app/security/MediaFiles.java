package app.security;

import android.content.Context;
import android.os.Environment;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import java.io.File;
import java.util.Formatter;

/**
 * The app's folders and small file helpers. Folders named scoped* (and tempFolderQ, trimDirScoped,
 * mediaDir) lie in the app's own external storage and serve API 30+; the legacy ones lie in a
 * folder named after the app at the root of shared storage. Finished videos go to outputDir, in
 * the shared Movies folder. MyApplication.onCreate sets the folders.
 */
public final class MediaFiles {

    public static File outputDir;
    public static File legacyOutputDir;
    public static File scopedDir;
    public static File legacyDir;
    public static File tempFolder;
    public static File tempFolderQ;
    public static File trimDir;
    public static File trimDirScoped;
    public static File duetDir;
    public static File scopedDuetDir;
    public static File recordDir;
    public static File scopedRecordDir;
    public static File mediaDir;

    // Other names the screens use for the same folders
    public static File scopedDirectory;
    public static File tempDir;
    public static File tempDirScoped;
    public static File legacyTempDir;
    public static File outputFolder;
    public static File tempFile;

    static {
        if (MyApplication.appContext != null) {
            init(MyApplication.appContext);
        }
    }

    private MediaFiles() {
    }

    public static void init(Context context) {
        String name = context.getString(R.string.app_name).replace(" ", "");
        File scoped = context.getExternalFilesDir(null);
        if (scoped == null) {
            scoped = context.getFilesDir();
        }
        File legacy = new File(Environment.getExternalStorageDirectory(), name);
        outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        legacyOutputDir = legacy;
        scopedDir = new File(scoped, "Videos");
        legacyDir = new File(legacy, "Videos");
        tempFolderQ = new File(scoped, "Temp");
        tempFolder = new File(legacy, "Temp");
        trimDirScoped = new File(scoped, "Trim");
        trimDir = new File(legacy, "Trim");
        scopedDuetDir = new File(scoped, "Duet");
        duetDir = new File(legacy, "Duet");
        scopedRecordDir = new File(scoped, "Record");
        recordDir = new File(legacy, "Record");
        mediaDir = new File(scoped, "Media");
        scopedDirectory = scopedDir;
        tempDir = tempFolderQ;
        tempDirScoped = tempFolderQ;
        legacyTempDir = tempFolder;
        outputFolder = outputDir;
        tempFile = tempFolder;
    }

    /**
     * ms as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long secs = seconds % 60;
        long minutes = (seconds / 60) % 60;
        long hours = seconds / 3600;
        Formatter timeFormatter = new Formatter();
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, secs).toString()
                : timeFormatter.format("%02d:%02d", minutes, secs).toString();
    }

    public static String formatDuration(long milliseconds) {
        return formatTime(milliseconds);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static void deleteTempFolder() {
        delete(tempFolder);
    }

    public static void deleteTempFolderQ() {
        delete(tempFolderQ);
    }

    public static void clearTempDir() {
        delete(tempDir);
    }

    public static void clearTemp() {
        delete(tempFile);
    }

    /**
     * Empties mediaDir and keeps the folder.
     */
    public static void clearMediaDir() {
        File[] children = mediaDir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }
}
