/*
 * Seeks the trimmer's video to the seek bar position once the touch ends; progress changes and
 * touch starts are ignored.
 */
package app.videocrop.ui.trimmer;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoCropperView trimmer;

    public SeekBarChangeListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNull(seekBar);
        // The position is stored through setCurrent_pos and then read back, cast to int, for
        // seekTo. Dragging therefore leaves the video in place until release.
        this.trimmer.setCurrent_pos(seekBar.getProgress());
        this.trimmer.videoView.seekTo((int) this.trimmer.getCurrent_pos());
    }
}
