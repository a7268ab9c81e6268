package app.ui.listeners;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import com.pribelio.ui.DuetVideoShareActivity;

/**
 * Forwards any player event to DuetVideoShareActivity.refresh; the event itself is not read.
 */
public final class DuetVideoShareRefreshListener implements PlayerEventListener {
    public final DuetVideoShareActivity activity;

    public DuetVideoShareRefreshListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(AppendableSource e) {
        activity.refresh();
    }
}
