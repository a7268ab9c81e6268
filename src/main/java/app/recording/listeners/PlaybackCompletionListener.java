/*
 * Completion handler that marks playback complete and stops the progress updates. It then shows
 * the video player's full duration in both time labels and on the seek bar before resetting the
 * video.
 */
package app.recording.listeners;

import android.media.MediaPlayer;

import com.pribelio.recording.RecordingActivity;

import app.security.MediaFiles;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RecordingActivity activity;

    public PlaybackCompletionListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playbackComplete = true;
        // Removing the pending progress callback stops further scheduled runs of that runnable.
        this.activity.progressHandler.removeCallbacks(this.activity.progressRunnable);
        this.activity.currentTimeText.setText(MediaFiles.formatTime(this.activity.videoPlayer.getDuration()));
        this.activity.totalTimeText.setText(MediaFiles.formatTime(this.activity.videoPlayer.getDuration()));
        this.activity.seekBar.setProgress(this.activity.videoPlayer.getDuration());
        this.activity.resetVideo();
    }
}
