/*
 * Closes the given dialog and makes the record button clickable again, so a new recording can be
 * started once the dialog is gone.
 */
package app.ui.duet;

import android.app.Dialog;
import android.view.View;

public final class DismissAndEnableListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;
    public final Dialog dialog;

    public DismissAndEnableListener(DuetRecordFragment duetFragment, Dialog dialog) {
        this.duetFragment = duetFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.duetFragment.recordButton.setClickable(true);
    }
}
