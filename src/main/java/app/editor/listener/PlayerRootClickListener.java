package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingTogglePlayClickListener;

/**
 * Player view: toggles play and pause, or replays a finished video. The editor's name for EditingTogglePlayClickListener.
 */
public class PlayerRootClickListener extends EditingTogglePlayClickListener {
    public PlayerRootClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
