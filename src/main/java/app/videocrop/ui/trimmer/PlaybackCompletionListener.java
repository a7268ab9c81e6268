/*
 * Reacts to the end of playback on the trimmer's video view by restoring the start-of-range state
 * and showing the play overlay again.
 */
package app.videocrop.ui.trimmer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoCropperView trimmer;

    public PlaybackCompletionListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    /**
     * Rewinds the player and seek bar to startPosition so the next play begins at the trim start.
     */
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        // The player seeks before the seek bar is checked, so a null seekBar throws after the seek
        // has already been issued.
        videoCropperView.videoView.seekTo(videoCropperView.startPosition);
        SeekBar seekBar = videoCropperView.seekBar;
        Intrinsics.checkNotNull(seekBar);
        seekBar.setProgress(videoCropperView.startPosition);
        // PlayPauseClickListener hides playView again when play is tapped.
        videoCropperView.playView.setVisibility(View.VISIBLE);
    }
}
