/*
 * Closes whichever dialog it is attached to. One stateless shared instance serves as the cancel
 * button of both color picker dialogs.
 */
package app.ralterex.stickereditor;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        dialogInterface.dismiss();
    }
}
