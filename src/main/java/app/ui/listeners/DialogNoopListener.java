package app.ui.listeners;

import android.content.DialogInterface;

public final class DialogNoopListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog button.
     */
    public static final DialogNoopListener INSTANCE = new DialogNoopListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes itself
    }
}
