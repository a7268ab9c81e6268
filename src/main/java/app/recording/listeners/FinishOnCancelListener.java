/*
 * Dialog button handler that cancels the dialog and then finishes the activity.
 */
package app.recording.listeners;

import android.content.DialogInterface;

import com.pribelio.recording.RecordingActivity;

public final class FinishOnCancelListener implements DialogInterface.OnClickListener {

    public final RecordingActivity activity;

    public FinishOnCancelListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling dismisses the dialog before the activity is finished.
        dialogInterface.cancel();
        this.activity.finish();
    }
}
