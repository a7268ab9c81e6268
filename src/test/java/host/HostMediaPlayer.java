/*
 * Makes the media player report the real picture size. Each data source goes through Media.facts
 * when it is set, which installs its duration with Robolectric. Each size query looks the facts up
 * again and falls back to Robolectric's answer when the source has none.
 */
package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Robolectric's media player, answering a media file's real length and picture size. */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        Media.facts(dataSource);
        super.doSetDataSource(dataSource);
    }

    private Media.Probe facts() {
        return Media.facts(getDataSource());
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        Media.Probe p = facts();
        return p == null ? super.getVideoWidth() : p.width;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        Media.Probe p = facts();
        return p == null ? super.getVideoHeight() : p.height;
    }
}
