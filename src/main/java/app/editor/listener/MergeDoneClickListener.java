package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.ExportVideoClickListener;

/**
 * Merge panel, done: joins the picked clips, and applies the merged output once made. The editor's name for ExportVideoClickListener.
 */
public class MergeDoneClickListener extends ExportVideoClickListener {
    public MergeDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
