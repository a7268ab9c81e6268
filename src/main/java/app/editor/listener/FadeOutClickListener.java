package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainZoomOutClickListener;

/**
 * Transition panel: fades the video out. The editor's name for EditingMainZoomOutClickListener.
 */
public class FadeOutClickListener extends EditingMainZoomOutClickListener {
    public FadeOutClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
