package app.editor.listener;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.PlayerStateListener;

/**
 * StateChanged of an edited or reloaded entry: starts playback when READY. The editor's name for PlayerStateListener.
 */
public final class NextEntryPrepareListener implements PKEvent.Listener {
    public final PlayerStateListener listener;

    public NextEntryPrepareListener(EditingMainActivity activity) {
        listener = new PlayerStateListener(activity);
    }

    @Override
    public void onEvent(PKEvent event) {
        listener.onEvent(event);
    }
}
