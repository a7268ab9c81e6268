/*
 * TimerTask that runs on the Timer's thread and hands each tick to the UI thread as a
 * RecordingTickRunnable.
 */
package app.recording.listeners;

import com.pribelio.recording.RecordingActivity;

import java.util.TimerTask;

public class UpdateTimerTask extends TimerTask {

    public final RecordingActivity activity;

    public UpdateTimerTask(RecordingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.runOnUiThread(new RecordingTickRunnable(activity));
    }
}
