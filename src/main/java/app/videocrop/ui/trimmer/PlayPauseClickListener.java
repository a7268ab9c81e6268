/*
 * Toggles playback of the trimmer's video view and starts or stops the SHOW_PROGRESS messages on
 * the trimmer's handler to match.
 */
package app.videocrop.ui.trimmer;

import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final VideoCropperView trimmer;

    public PlayPauseClickListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final void onClick(View view) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        if (videoCropperView.videoView.isPlaying()) {
            // Pending SHOW_PROGRESS messages are removed before pausing, so no progress update
            // runs while paused.
            videoCropperView.handler.removeMessages(VideoCropperView.SHOW_PROGRESS);
            videoCropperView.pauseVideo();
            return;
        }
        videoCropperView.playView.setVisibility(View.GONE);
        // After a completed playback, playing restarts from startPosition; the seek bar is moved
        // before the player seeks, and the flag is cleared so this happens once.
        if (videoCropperView.completed) {
            videoCropperView.completed = false;
            SeekBar seekBar = videoCropperView.seekBar;
            Intrinsics.checkNotNull(seekBar);
            seekBar.setProgress(videoCropperView.startPosition);
            videoCropperView.videoView.seekTo(videoCropperView.startPosition);
        }
        // The progress message is queued before the player starts, and the pause branch above
        // removes it again.
        videoCropperView.handler.sendEmptyMessage(VideoCropperView.SHOW_PROGRESS);
        videoCropperView.videoView.requestFocus();
        videoCropperView.videoView.start();
    }
}
