/*
 * Closes the dialog's window when the negative button is clicked, and throws NullPointerException
 * if the fragment has no dialog at that moment.
 */
package dialog;

import android.app.Dialog;
import android.view.View;

import java.util.Objects;

public final class DismissClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;

    public DismissClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog shownDialog = this.dialog.getDialog();
        Objects.requireNonNull(shownDialog);
        shownDialog.dismiss();
    }
}
