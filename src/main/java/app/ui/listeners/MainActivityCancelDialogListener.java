package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Shared, stateless button handler; the click has no effect of its own.
 */
public final class MainActivityCancelDialogListener implements DialogInterface.OnClickListener {
    public static final MainActivityCancelDialogListener INSTANCE = new MainActivityCancelDialogListener();

    @Override public final void onClick(DialogInterface dialog, int which) {}
}
