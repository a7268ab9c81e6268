package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.OpenAudioTrimmerClickListener;

/**
 * Background-music panel, add: picks the music in AudioTrimmerActivity (request 1). The editor's name for OpenAudioTrimmerClickListener.
 */
public class AddBgMusicClickListener extends OpenAudioTrimmerClickListener {
    public AddBgMusicClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
