package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.AudioTrimClickListener2;

/**
 * Background-music panel, add: picks the music in AudioTrimmerActivity (request 1). The editor's name for AudioTrimClickListener2.
 */
public class AddBgMusicClickListener extends AudioTrimClickListener2 {
    public AddBgMusicClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
