package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.PlaybackClickListener;

/**
 * Mute panel, done: applies the muted output. The editor's name for PlaybackClickListener.
 */
public class MuteDoneClickListener extends PlaybackClickListener {
    public MuteDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
