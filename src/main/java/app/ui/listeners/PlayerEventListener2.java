package app.ui.listeners;

import app.player.events.AppendableSource;

import com.pribelio.ui.EditingMainActivity;

/**
 * Hides the play button on any event it receives; the event content is not read.
 */
public final class PlayerEventListener2 implements AppendableSource.PlayerEventListener {
    public final EditingMainActivity activity;

    @Override
    public final void onEvent(AppendableSource appendableSource) {

        activity.hidePlayButton();

    }

    public PlayerEventListener2(EditingMainActivity activity) {
        this.activity = activity;
    }
}
