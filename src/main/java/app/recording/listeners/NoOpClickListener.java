/*
 * Dialog button handler whose click does nothing beyond what the dialog does itself.
 */
package app.recording.listeners;

import android.content.DialogInterface;

import com.pribelio.recording.RecordingActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(RecordingActivity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
