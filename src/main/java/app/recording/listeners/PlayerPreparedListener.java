/*
 * Prepared handler that stores the prepared player as the activity's video player and sizes the
 * seek bar to its duration in milliseconds. It then seeks to 100 ms and shows the current and
 * total times.
 */
package app.recording.listeners;

import android.media.MediaPlayer;

import com.pribelio.recording.RecordingActivity;

import app.security.MediaFiles;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RecordingActivity activity;

    public PlayerPreparedListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            this.activity.videoPlayer = mediaPlayer;
            this.activity.seekBar.setMax(mediaPlayer.getDuration());
            this.activity.videoPlayer.seekTo(100);
            this.activity.currentTimeText.setText(MediaFiles.formatTime(this.activity.videoPlayer.getCurrentPosition()));
            this.activity.totalTimeText.setText(MediaFiles.formatTime(this.activity.videoPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
