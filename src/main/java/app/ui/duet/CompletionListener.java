/*
 * When the reference video finishes, marks the fragment paused, stops the progress updater posted
 * on its main handler, and pins the seek bar at the video's duration.
 */
package app.ui.duet;

import android.media.MediaPlayer;

/**
 * Executes when playback of the reference video is finished
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final DuetRecordFragment duetFragment;

    public CompletionListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        DuetRecordFragment fragment = this.duetFragment;
        fragment.isPaused = true;
        fragment.mainHandler.removeCallbacks(fragment.progressUpdater);
        // SeekPreparedListener sets the bar's max to this same duration, so the bar ends full.
        this.duetFragment.videoSeekBar.setProgress(this.duetFragment.videoView.getDuration());
    }
}
