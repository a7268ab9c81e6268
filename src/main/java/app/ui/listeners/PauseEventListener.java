package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import app.player.events.AppendableSource;

/**
 * Shows the play button on a pause event and logs the event description.
 */
public final class PauseEventListener implements AppendableSource.PlayerEventListener{
    public final EditingMainActivity activity;

    public PauseEventListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        activity.showPlayButton();
        String tag = EditingMainActivity.TAG;
        Log.e(tag, new StringBuilder("prepareVideoPathpause: ").append(appendableSource.describe()).toString());
    }

}
