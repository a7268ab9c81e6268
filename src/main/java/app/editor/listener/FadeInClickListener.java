package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainZoomInClickListener;

/**
 * Transition panel: fades the video in. The editor's name for EditingMainZoomInClickListener.
 */
public class FadeInClickListener extends EditingMainZoomInClickListener {
    public FadeInClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
