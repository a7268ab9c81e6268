package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.SpeedActivity;

import app.player.events.AppendableSource;

/**
 * Shows the paused state first, then logs the pause event for SpeedActivity.
 */
public final class SpeedPauseListener implements AppendableSource.PlayerEventListener {
    public final SpeedActivity speedActivity;


    public SpeedPauseListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        SpeedActivity speedActivity = this.speedActivity;
        String tag = SpeedActivity.TAG;

        speedActivity.showPausedState();
        Log.e(SpeedActivity.TAG, "prepareVideoPathpause: " + appendableSource.describe());
    }
}
