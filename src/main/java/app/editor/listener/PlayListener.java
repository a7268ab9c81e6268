package app.editor.listener;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.PlayerEventListener2;

/**
 * PLAY of the first entry: hides the play icon. The editor's name for PlayerEventListener2.
 */
public final class PlayListener implements PKEvent.Listener {
    public final PlayerEventListener2 listener;

    public PlayListener(EditingMainActivity activity) {
        listener = new PlayerEventListener2(activity);
    }

    @Override
    public void onEvent(PKEvent event) {
        listener.onEvent(event);
    }
}
