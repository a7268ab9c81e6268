package app.ui.listeners;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import com.pribelio.ui.VideoShareActivity;

/**
 * Forwards any player event to VideoShareActivity.refresh; the event itself is not read.
 */
public final class VideoShareRefreshListener implements PlayerEventListener {
    public final VideoShareActivity activity;

    public VideoShareRefreshListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(AppendableSource e) {
        activity.refresh();
    }
}
