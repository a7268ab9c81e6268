/*
 * Stateless scan-completion callback shared through INSTANCE that does nothing with the path or
 * URI.
 */
package app.videocrop.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedNoop implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompletedNoop INSTANCE = new ScanCompletedNoop();

    public final void onScanCompleted(String str, Uri uri) {
    }
}
