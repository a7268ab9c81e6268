/*
 * Hooks every setDataSource variant of the extractor so that its source first goes through
 * Media.facts. That call probes the file if needed and adds its tracks to the extractor shadow's
 * shared track table, so the tracks are in place before Robolectric's own setDataSource runs.
 */
package host;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

/** Robolectric's media extractor, answering a media file's real tracks (ffprobe). */
@Implements(MediaExtractor.class)
public class HostMediaExtractor extends ShadowMediaExtractor {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        Media.facts(DataSource.toDataSource(path));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(String path, Map<String, String> headers) {
        Media.facts(DataSource.toDataSource(path));
        super.setDataSource(path, headers);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // The content Uri is looked up by its string; Media.facts does not probe content: sources,
        // so only registered ones get tracks.
        Media.facts(DataSource.toDataSource(context, uri));
        super.setDataSource(context, uri, headers);
    }
}
