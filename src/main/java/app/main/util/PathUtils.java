/*
 * Forwards to AdUtils.createTempVideoFile for the Uri; its IOException passes straight to the
 * caller.
 */
package app.main.util;

import android.content.Context;
import android.net.Uri;

import app.ads.AdUtils;

import java.io.File;
import java.io.IOException;

/**
 * The trim+merge screen's name for AdUtils.createTempVideoFile.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static File fromUri(Context context, Uri uri) throws IOException {
        return AdUtils.createTempVideoFile(context, uri);
    }
}
