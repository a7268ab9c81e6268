package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.PickVideoClickListener;

/**
 * Merge panel, add: picks two clips (request 1). The editor's name for PickVideoClickListener.
 */
public class MergeAddClickListener extends PickVideoClickListener {
    public MergeAddClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
