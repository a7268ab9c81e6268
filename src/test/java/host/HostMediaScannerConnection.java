package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** The device's media scanner: indexes each existing file in the host's MediaStore and reports its Uri. */
@Implements(MediaScannerConnection.class)
public class HostMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            File file = new File(path);
            Uri uri = file.isFile() ? Media.register(file) : null;
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
