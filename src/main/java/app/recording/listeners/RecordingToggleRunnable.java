/*
 * Flips recording state: it stops when isRecording is set and starts otherwise, so each run
 * switches to the other state.
 */
package app.recording.listeners;

import com.pribelio.recording.RecordingActivity;

public final class RecordingToggleRunnable implements Runnable {

    public final RecordingActivity activity;

    public RecordingToggleRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.isRecording) {
            activity.stopRecording();
        } else {
            activity.startRecording();
        }
    }
}
