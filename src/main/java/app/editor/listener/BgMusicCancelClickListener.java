package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingPlayClickListener;

/**
 * Background-music panel, cancel: closes the panel and drops an unapplied output. The editor's name for EditingPlayClickListener.
 */
public class BgMusicCancelClickListener extends EditingPlayClickListener {
    public BgMusicCancelClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
