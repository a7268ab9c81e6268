package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.ShareClickListener;

/**
 * Reverse panel, done: applies the reversed output. The editor's name for ShareClickListener.
 */
public class ReverseDoneClickListener extends ShareClickListener {
    public ReverseDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
