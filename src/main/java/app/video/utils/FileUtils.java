package app.video.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pieces of copying a content Uri to a file, and turning what a screen holds as its video (a file
 * path, a file:// Uri or a content:// Uri string) into a file path.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The Uri's display name, else its last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // no display name: the path segment stays
            }
        }
        if (name == null || name.isEmpty()) {
            name = new File(String.valueOf(uri.getPath())).getName();
        }
        return name;
    }

    /**
     * {name, ".ext"} ({name, ""} without an extension), as File.createTempFile takes them; the
     * name part is padded to its minimum of three characters.
     */
    public static String[] splitFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        String extension = dot > 0 ? fileName.substring(dot) : "";
        while (name.length() < 3) {
            name = name + "_";
        }
        return new String[]{name, extension};
    }

    /**
     * Renames file to newName in its folder; returns the renamed file (or file, if that failed).
     */
    public static File rename(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        if (!target.equals(file)) {
            if (target.exists()) {
                target.delete();
            }
            if (file.renameTo(target)) {
                return target;
            }
        }
        return file;
    }

    /**
     * Copies input to output; a null output copies nothing.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        if (output == null) {
            return;
        }
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    public static String resolvePath(Context context, String path) {
        if (path == null) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // no data column: the Uri string stays
            }
        }
        return path;
    }
}
