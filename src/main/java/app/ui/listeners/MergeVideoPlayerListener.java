package app.ui.listeners;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import com.pribelio.ui.MergeVideoActivity;

/**
 * Player event listener that ignores the event's contents and only asks MergeVideoActivity to
 * refresh.
 */
public final class MergeVideoPlayerListener implements PlayerEventListener {
    public final MergeVideoActivity activity;

    public MergeVideoPlayerListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(AppendableSource e) {
        activity.refresh();
    }
}
