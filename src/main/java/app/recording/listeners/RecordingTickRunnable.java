/*
 * One-second tick run on the UI thread by UpdateTimerTask. While recording, it counts
 * recordedSeconds and stops recording once maxRecordSeconds is reached. While playing, it counts
 * playedSeconds and stops playback at the same limit. Both counts are shown as hh:mm:ss through
 * TimeFormat.
 */
package app.recording.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;

public final class RecordingTickRunnable implements Runnable {

    public final RecordingActivity activity;

    public RecordingTickRunnable(RecordingActivity recordingActivity) {
        this.activity = recordingActivity;
    }

    public final void run() {
        if (this.activity.isRecording) {
            this.activity.recordedSeconds++;
            this.activity.timerText.setText(TimeFormat.formatDuration(this.activity.recordedSeconds));
            // With a limit of 30, the tick that reaches 30 takes the equal branch, while a count
            // of 31 shows a toast and is stepped back to 30. Either way, recording is then
            // stopped.
            if (this.activity.recordedSeconds >= this.activity.maxRecordSeconds) {
                if (this.activity.recordedSeconds > this.activity.maxRecordSeconds) {
                    Toast.makeText(this.activity, "Recording Duration is over.Please restart Recording", Toast.LENGTH_SHORT).show();
                    this.activity.recordedSeconds--;
                } else {
                    if (!this.activity.isRecording) {
                        return;
                    }
                    // The seek bar is in milliseconds, so 30 seconds sets progress 30000.
                    this.activity.seekBar.setProgress(this.activity.recordedSeconds * 1000);
                    this.activity.currentTimeText.setText(R.string._00_00);
                    this.activity.playbackComplete = true;
                    if (this.activity.progressRunnable != null) {
                        this.activity.progressHandler.removeCallbacks(this.activity.progressRunnable);
                    }
                }
                this.activity.stopRecording();
                // After stopping, the video is moved to 15 ms and the play button is shown with
                // the play icon.
                this.activity.videoView.seekTo(15);
                this.activity.playButton.setVisibility(View.VISIBLE);
                this.activity.playButton.setImageResource(R.drawable.play);
                this.activity.statusText.setText(R.string.aar_recording_complete);
            }
        } else if (this.activity.isPlaying()) {
            if (this.activity.playedSeconds >= this.activity.maxRecordSeconds) {
                // Once playback has reached the limit, the played count jumps by two and playback
                // is reset and stopped. The count then still rises by one below, so 5 becomes 8.
                this.activity.playedSeconds += 2;
                this.activity.timerText.setText(TimeFormat.formatDuration(this.activity.playedSeconds));
                this.activity.resetVideo();
                this.activity.stopPlaying();
            }
            // This increment runs on every playing tick, including the one that stopped playback.
            this.activity.playedSeconds++;
            this.activity.timerText.setText(TimeFormat.formatDuration(this.activity.playedSeconds));
        }
    }
}
