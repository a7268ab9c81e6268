package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.DiscardReverseClickListener;

/**
 * Reverse panel, cancel: closes the panel and drops an unapplied output. The editor's name for DiscardReverseClickListener.
 */
public class ReverseCancelClickListener extends DiscardReverseClickListener {
    public ReverseCancelClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
