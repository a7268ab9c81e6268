package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.CheckAudioClickListener;

/**
 * Reverse panel, apply: reverses the video, and its sound when it has one. The editor's name for CheckAudioClickListener.
 */
public class ApplyReverseClickListener extends CheckAudioClickListener {
    public ApplyReverseClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
