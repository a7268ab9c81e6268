package app.recording.listeners;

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

        if (activity.videoPath != null) {
            File audioFileOne = new File(activity.videoPath);
            if (audioFileOne.exists()) {
                audioFileOne.delete();
            }
        }


        if (activity.audioPath != null) {
            File audioFile = new File(activity.audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
        activity.finish();
    }
}
