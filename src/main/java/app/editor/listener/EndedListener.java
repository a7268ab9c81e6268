package app.editor.listener;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.VideoPrepareResetListener;

/**
 * ENDED of an edited or reloaded entry: resets the seek bar and labels. The editor's name for VideoPrepareResetListener.
 */
public final class EndedListener implements PKEvent.Listener {
    public final VideoPrepareResetListener listener;

    public EndedListener(EditingMainActivity activity) {
        listener = new VideoPrepareResetListener(activity);
    }

    @Override
    public void onEvent(PKEvent event) {
        listener.onEvent(event);
    }
}
