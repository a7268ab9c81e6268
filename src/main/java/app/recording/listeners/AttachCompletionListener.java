/*
 * Posted by PlaybackStarter onto the visualizer view; when it runs, the activity becomes the
 * completion listener of the current audio player.
 */
package app.recording.listeners;

import com.pribelio.recording.RecordingActivity;

public final class AttachCompletionListener implements Runnable {

    public final RecordingActivity activity;

    public AttachCompletionListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.audioPlayer.setOnCompletionListener(this.activity);
    }
}
