/*
 * Dialog button handler that, above API 29, deletes the file at videoPath if it exists and then
 * finishes the activity.
 */
package app.recording.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.pribelio.recording.RecordingActivity;

import java.io.File;

public class DeleteOnDismissListener implements DialogInterface.OnClickListener {
    public final RecordingActivity activity;

    public DeleteOnDismissListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The recorded audio file is left in place here, unlike in DiscardRecordingListener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && this.activity.videoPath != null) {
            File videoCopy = new File(this.activity.videoPath);
            if (videoCopy.exists()) {
                videoCopy.delete();
            }
        }
        this.activity.finish();
    }
}
