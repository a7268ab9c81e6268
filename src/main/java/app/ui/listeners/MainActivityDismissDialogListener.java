package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Shared, stateless button handler; the click has no effect of its own.
 */
public final class MainActivityDismissDialogListener implements DialogInterface.OnClickListener {
    public static final MainActivityDismissDialogListener INSTANCE = new MainActivityDismissDialogListener();

    @Override public final void onClick(DialogInterface dialog, int which) {}
}
