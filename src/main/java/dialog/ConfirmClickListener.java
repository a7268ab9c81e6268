/*
 * Handles the positive button of the confirmation dialog and decides what the dialog's callback
 * receives. An export dialog needs a typed name and passes that name on. Any other type confirms
 * with null. The listener does not dismiss the dialog and holds nothing beyond its two references.
 */
package dialog;

import android.view.View;
import android.widget.EditText;

public final class ConfirmClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final EditText nameField;

    public ConfirmClickListener(CustomDialogFragment dialog, EditText nameField) {
        this.dialog = dialog;
        this.nameField = nameField;
    }

    @Override
    public final void onClick(View view) {
        CustomDialogFragment dlg = this.dialog;
        EditText nameField = this.nameField;
        CustomDialogFragment.ConfirmCallback confirmCallback;
        String keyName;

        // When the type key is missing the value falls back to import, so the name field is
        // ignored and the callback receives null.
        String dialogType = dlg.getArguments().getString("dialog_type", "dialog_import");
        if (dialogType.equals("dialog_export")) {
            // An empty field gets an inline error on the EditText, and the click returns without
            // calling back.
            if (nameField.getText().length() <= 0) {
                CharSequence error = "Name required!";
                nameField.setError(error);
                return;
            }
            confirmCallback = dlg.callback;
            keyName = nameField.getText().toString();
        } else {
            confirmCallback = dlg.callback;
            keyName = null;
        }
        confirmCallback.onConfirm(keyName);
    }
}
