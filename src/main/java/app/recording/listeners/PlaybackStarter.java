/*
 * Toggles audio playback of the recording: a call while playing stops it. Otherwise a fresh
 * MediaPlayer plays audioPath, the visualizer is linked to it, the labels are reset, and a
 * once-a-second timer drives the timer text.
 */
package app.recording.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.cleveroad.audiovisualization.DbmHandler;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;

import java.util.Timer;

public final class PlaybackStarter implements Runnable {

    public final RecordingActivity activity;

    public PlaybackStarter(RecordingActivity recordingActivity) {
        this.activity = recordingActivity;
    }

    public final void run() {
        if (this.activity.isPlaying()) {
            this.activity.stopPlaying();
            return;
        }
        try {
            this.activity.playbackComplete = false;
            // Everything else is stopped before the new player replaces audioPlayer.
            this.activity.stopAll();
            this.activity.audioPlayer = new MediaPlayer();
            this.activity.audioPlayer.setDataSource(this.activity.audioPath);
            // prepare() is synchronous, so start() runs only once the file is ready.
            this.activity.audioPlayer.prepare();
            this.activity.audioPlayer.start();
            this.activity.onPlaybackStarted();
            this.activity.visualizerView.linkTo(DbmHandler.Factory.newVisualizerHandler(this.activity, this.activity.audioPlayer));
            this.activity.visualizerView.post(new AttachCompletionListener(this.activity));
            this.activity.timerText.setText(this.activity.getString(R.string._00_00_00));
            this.activity.statusText.setText(R.string.aar_playing);
            this.activity.statusText.setVisibility(View.VISIBLE);
            this.activity.playButton.setImageResource(R.drawable.pause);
            // playedSeconds restarts at zero; RecordingTickRunnable counts it up on each tick.
            this.activity.playedSeconds = 0;
            this.activity.resetVideo();
            this.activity.timer = new Timer();
            this.activity.timer.scheduleAtFixedRate(new UpdateTimerTask(this.activity), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
