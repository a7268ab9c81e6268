package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingPlayPauseClickListener;

/**
 * Play icon: toggles play and pause, or replays a finished video. The editor's name for EditingPlayPauseClickListener.
 */
public class PlayPauseClickListener extends EditingPlayPauseClickListener {
    public PlayPauseClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
