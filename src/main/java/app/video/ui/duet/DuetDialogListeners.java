package app.video.ui.duet;

import android.content.DialogInterface;

import app.ui.listeners.DialogNoopListener;

/**
 * Dialog buttons of the CameraX duet screen.
 */
public final class DuetDialogListeners {

    /** "No" of the exit dialog: the dialog closes itself and the duet goes on. */
    public static final DialogInterface.OnClickListener CANCEL_CLICK = DialogNoopListener.INSTANCE;

    private DuetDialogListeners() {
    }
}
