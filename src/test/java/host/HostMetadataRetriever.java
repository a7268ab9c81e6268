/*
 * Lets the metadata retriever return real video frames. Sources are probed through Media.facts
 * when they are set. getFrameAtTime prefers a frame registered with Robolectric; if there is none
 * and the source has video, ffmpeg extracts one frame into a temporary PNG, which is decoded and
 * then deleted.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** Robolectric's metadata retriever, answering a media file's real facts and frames (ffprobe, ffmpeg). */
@Implements(MediaMetadataRetriever.class)
public class HostMetadataRetriever extends ShadowMediaMetadataRetriever {
    @Override
    public void setDataSource(DataSource dataSource) {
        Media.facts(dataSource);
        super.setDataSource(dataSource);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap registered = super.getFrameAtTime(timeUs, option);
        // The current source is read from the parent shadow's private dataSource field.
        DataSource source = ReflectionHelpers.getField(this, "dataSource");
        Media.Probe p = Media.facts(source);
        if (registered != null || p == null || !p.hasVideo) {
            return registered;
        }
        try {
            File png = File.createTempFile("frame", ".png");
            // Microseconds become seconds, clamped to between 0 and 50 ms before the end; for
            // example, 12,000,000 us in a 10 s file becomes 9.95.
            double at = Math.max(0, Math.min(timeUs / 1e6, p.duration - 0.05));
            Media.run(Arrays.asList(Media.ffmpeg(), "-y", "-v", "error", "-ss", String.valueOf(at), "-i",
                    p.file.getPath(), "-frames:v", "1", png.getPath()));
            Bitmap frame = BitmapFactory.decodeFile(png.getPath());
            png.delete();
            return frame;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
