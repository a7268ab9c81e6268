/*
 * Dialog cancel callback that clears the trimmer activity's isProcessing flag when the dialog is
 * cancelled.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.AudioTrimmerActivity;

public class CancelListener implements DialogInterface.OnCancelListener {

    public final AudioTrimmerActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {

        activity.isProcessing = false;
    }

    public CancelListener(AudioTrimmerActivity activity) {
        this.activity = activity;
    }
}
