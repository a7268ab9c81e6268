package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.ExtractAudioClickListener;

/**
 * Mute panel: writes the video without its sound. The editor's name for ExtractAudioClickListener.
 */
public class MuteClickListener extends ExtractAudioClickListener {
    public MuteClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
