/*
 * Gives the editor its own names for two AdUtils helpers, forwarding each call unchanged with the
 * same arguments, result and IOException.
 */
package app.editor.base;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import app.ads.AdUtils;

import java.io.File;
import java.io.IOException;

/**
 * The editor's names for AdUtils.createTempVideoFile and AdUtils.findAudioTrack.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    public static File getVideoFile(Context context, Uri uri) throws IOException {
        return AdUtils.createTempVideoFile(context, uri);
    }

    public static int findAudioTrack(MediaExtractor extractor) {
        return AdUtils.findAudioTrack(extractor);
    }
}
