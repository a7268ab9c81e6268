/*
 * Builds a MediaStore query that lists every external video, newest first, and runs it on a
 * background thread as a CursorLoader. The constructor picks the uri and projection by API level
 * and stores them in public fields. loadInBackground copies those fields into the loader just
 * before each query.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class VideoQueryLoader extends CursorLoader {
    public static final String[] LEGACY_PROJECTION = new String[]{"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added", "duration"};
    /**
     * Holds every column of LEGACY_PROJECTION plus _display_name, relative_path and mime_type.
     */
    public static final String[] PROJECTION = new String[]{"_id", "title", "_data", "_size", "_display_name", "relative_path", "mime_type", "bucket_id", "bucket_display_name", "date_added", "duration"};

    /** The query the constructor sets up: uri, projection, selection, its args and the order. */
    public Uri queryUri;
    public String[] queryProjection;
    public String querySelection;
    public String[] querySelectionArgs;
    public String querySortOrder;

    public VideoQueryLoader(Context context) {
        super(context);
        // At API 29 and below the legacy columns and the generic external uri are used; above it
        // the query targets the external_primary volume.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            queryProjection = LEGACY_PROJECTION;
            queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            querySortOrder = "date_added DESC";
            querySelection = null;
            querySelectionArgs = new String[0];
            return;
        }
        queryProjection = PROJECTION;
        queryUri = MediaStore.Video.Media.getContentUri("external_primary");
        querySortOrder = "date_added DESC";
        // A null selection with no arguments returns all rows.
        querySelection = null;
        querySelectionArgs = new String[0];
    }

    /**
     * Hands the query set up in the constructor to CursorLoader, then runs it.
     */
    @Override
    public Cursor loadInBackground() {
        setUri(queryUri);
        setProjection(queryProjection);
        setSelection(querySelection);
        setSelectionArgs(querySelectionArgs);
        setSortOrder(querySortOrder);
        return super.loadInBackground();
    }
}
