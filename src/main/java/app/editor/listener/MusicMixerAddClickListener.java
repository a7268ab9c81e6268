package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingTrimClickListener;

/**
 * Music-mixer panel, add: picks the music in AudioTrimmerActivity (request 4). The editor's name for EditingTrimClickListener.
 */
public class MusicMixerAddClickListener extends EditingTrimClickListener {
    public MusicMixerAddClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
