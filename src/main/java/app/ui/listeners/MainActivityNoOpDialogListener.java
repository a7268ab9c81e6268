package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Shared, stateless button handler; the click has no effect of its own.
 */
public final class MainActivityNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final MainActivityNoOpDialogListener INSTANCE = new MainActivityNoOpDialogListener();

    @Override public final void onClick(DialogInterface dialog, int which) {}
}
