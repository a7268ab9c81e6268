package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainSaveClickListener;

/**
 * Transition panel, done: applies the faded output. The editor's name for EditingMainSaveClickListener.
 */
public class TransitionDoneClickListener extends EditingMainSaveClickListener {
    public TransitionDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
