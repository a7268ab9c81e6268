/*
 * Click handler that throws away a session: it deletes the video copy (above API 29 only) and the
 * audio file, then finishes the activity.
 */
package app.recording.listeners;

import android.os.Build;
import android.view.View;

import com.pribelio.recording.RecordingActivity;

import java.io.File;

public final class DiscardRecordingListener implements View.OnClickListener {

    public final RecordingActivity activity;

    public DiscardRecordingListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Only above API 29 is videoPath a copy of the picked video; below it is the user's file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && activity.videoPath != null) {
            File videoCopy = new File(activity.videoPath);
            if (videoCopy.exists()) {
                videoCopy.delete();
            }
        }


        // The audio file is deleted on every API level; each deletion is skipped when its path is
        // null or the file is absent.
        if (activity.audioPath != null) {
            File audioFile = new File(activity.audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
        activity.finish();
    }
}
