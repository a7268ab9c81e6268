package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainPlayClickListener;

/**
 * Background-music panel, done: applies the output made with the chosen music. The editor's name for EditingMainPlayClickListener.
 */
public class BgMusicDoneClickListener extends EditingMainPlayClickListener {
    public BgMusicDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
