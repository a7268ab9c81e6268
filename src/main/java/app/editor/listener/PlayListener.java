package app.editor.listener;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.HidePlayButtonListener;

/**
 * PLAY of the first entry: hides the play icon. The editor's name for HidePlayButtonListener.
 */
public final class PlayListener implements PKEvent.Listener {
    public final HidePlayButtonListener listener;

    public PlayListener(EditingMainActivity activity) {
        listener = new HidePlayButtonListener(activity);
    }

    @Override
    public void onEvent(PKEvent event) {
        listener.onEvent(event);
    }
}
