package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.SaveVideoClickListener;

/**
 * Music-mixer panel, done: applies the mixed output. The editor's name for SaveVideoClickListener.
 */
public class MusicMixerDoneClickListener extends SaveVideoClickListener {
    public MusicMixerDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
