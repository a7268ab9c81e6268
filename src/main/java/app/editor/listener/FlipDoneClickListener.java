package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainOpenVideoClickListener;

/**
 * Flip panel, done: applies the flipped output. The editor's name for EditingMainOpenVideoClickListener.
 */
public class FlipDoneClickListener extends EditingMainOpenVideoClickListener {
    public FlipDoneClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
