/*
 * Handles a click on the duet cancel control by building a confirmation dialog with NO and SURE
 * buttons and showing it through the host activity's fragment manager.
 */
package app.ui.duet;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import dialog.CustomDialogFragment;

/**
 * Executes when the user cancel the video duet
 */
public final class CancelDuetClickListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public CancelDuetClickListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }


    @Override
    public final void onClick(View view) {
        DuetRecordFragment fragment = this.duetFragment;
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // The dialog is stored on the fragment first, and the next step shows it by reading that
        // field back.
        fragment.loadingDialog = CustomDialogFragment.newInstance("Cancel Duet", "Duet not completed yet, are you sure to cancel it ?", "", "NO", "SURE", "dialog_import", fragment);
        this.duetFragment.loadingDialog.show(fragmentManager, "fragment_dialog");
    }
}
