package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.ExportClickListener2;

/**
 * Reverse panel, cancel: closes the panel and drops an unapplied output. The editor's name for ExportClickListener2.
 */
public class ReverseCancelClickListener extends ExportClickListener2 {
    public ReverseCancelClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
