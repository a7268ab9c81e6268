package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric's media player, answering the registered file's real picture size. */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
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
