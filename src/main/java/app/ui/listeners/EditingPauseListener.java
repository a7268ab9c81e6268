package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import app.player.core.AppendableSource;

/**
 * Shows the play button whenever the player reports a pause, and logs each event at error level.
 */
public final class EditingPauseListener implements AppendableSource.PlayerEventListener  {
    public final EditingMainActivity activity;

    public EditingPauseListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AppendableSource it) {
        activity.showPlayButton();

        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "pause: " + it);
    }
}
