package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.ClipCountListener;

/**
 * Merge clip list: keeps the clip count up to date. The editor's name for ClipCountListener.
 */
public class MergeVideoItemListener extends ClipCountListener {
    public MergeVideoItemListener(EditingMainActivity activity) {
        super(activity);
    }
}
