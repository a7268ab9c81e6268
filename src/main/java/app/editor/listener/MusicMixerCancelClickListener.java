package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.FileOpenListener;

/**
 * Music-mixer panel, cancel: closes the panel and drops an unapplied output. The editor's name for FileOpenListener.
 */
public class MusicMixerCancelClickListener extends FileOpenListener {
    public MusicMixerCancelClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
