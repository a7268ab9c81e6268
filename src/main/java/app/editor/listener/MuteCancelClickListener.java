package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.PlayClickListener;

/**
 * Mute panel, cancel: closes the panel and drops an unapplied output. The editor's name for PlayClickListener.
 */
public class MuteCancelClickListener extends PlayClickListener {
    public MuteCancelClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
