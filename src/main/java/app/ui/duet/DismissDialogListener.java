/*
 * Makes the record button clickable again, then dismisses the fragment's own warningDialog rather
 * than a dialog passed in.
 */
package app.ui.duet;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {


    public final DuetRecordFragment duetFragment;

    public DismissDialogListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onClick(View view) {
        this.duetFragment.recordButton.setClickable(true);
        this.duetFragment.warningDialog.dismiss();
    }
}
