package app.ui.ralterex;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

/** Scan Listener */
public final class ScanNoOpListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanNoOpListener INSTANCE = new ScanNoOpListener();

    /**
     * Does nothing when the scan completes. The shared INSTANCE serves wherever a callback has to
     * be passed.
     */
    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
