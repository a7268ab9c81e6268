package app.ui.listeners;

import com.pribelio.ui.SpeedActivity;

import app.player.core.AppendableSource;

/**
 * Forwards the completion event to SpeedActivity.onPlaybackComplete; the event itself is not
 * inspected.
 */
public final class SpeedCompletionListener implements AppendableSource.PlayerEventListener {
    public final SpeedActivity activity;

    public SpeedCompletionListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        SpeedActivity speedActivity = this.activity;
        speedActivity.onPlaybackComplete();
    }
}
