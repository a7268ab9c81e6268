package app.editor.listener;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.HidePlayButtonListener;

/**
 * PLAY of an edited or reloaded entry: hides the play icon. The editor's name for HidePlayButtonListener.
 */
public final class NextEntryPlayListener implements PKEvent.Listener {
    public final HidePlayButtonListener listener;

    public NextEntryPlayListener(EditingMainActivity activity) {
        listener = new HidePlayButtonListener(activity);
    }

    @Override
    public void onEvent(PKEvent event) {
        listener.onEvent(event);
    }
}
