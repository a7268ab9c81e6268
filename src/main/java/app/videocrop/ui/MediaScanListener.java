/*
 * Stateless scan-completion callback shared through INSTANCE that ignores the scanned path and
 * URI.
 */
package app.videocrop.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    public final void onScanCompleted(String path, Uri uri) {
    }
}
