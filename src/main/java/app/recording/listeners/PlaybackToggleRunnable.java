package app.recording.listeners;

import com.pribelio.recording.RecordingActivity;

public final class PlaybackToggleRunnable implements Runnable {

    public final RecordingActivity activity;

    public PlaybackToggleRunnable(RecordingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        // Flips the recording state: stops if recording, otherwise starts.
        if (activity.isRecording) {
            activity.stopRecording();
        } else {
            activity.startRecording();
        }
    }
}
