package app.editor.listeners;

import android.content.DialogInterface;

import app.ui.listeners.ExitClickListener;

/**
 * "Exit" in the permission dialog of the duet gate: ends the app, as the home screen's exit does.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExitClickListener.instance.onClick(dialog, which);
    }
}
