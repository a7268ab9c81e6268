/*
 * No-op media scan callback: a shared instance can be passed wherever a scan-completed listener is
 * required and the scanned path and Uri need no handling.
 */
package app.ui.ralterex;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Scan Listener */
public final class ScanIgnoreListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanIgnoreListener INSTANCE = new ScanIgnoreListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
