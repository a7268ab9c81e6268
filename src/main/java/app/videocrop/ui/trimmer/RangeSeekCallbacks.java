/*
 * Connects the range seek bar to the trimmer. A thumb press updates the trim range through the
 * static updateRange, and any range change removes queued SHOW_PROGRESS messages and pauses
 * playback. Move and end events only null-check the bar.
 */
package app.videocrop.ui.trimmer;

import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;

import d.m.o.trim.listeners.RangeSeekListener;

import kotlin.jvm.internal.Intrinsics;

public final class RangeSeekCallbacks implements RangeSeekListener {
    public final VideoCropperView trimmer;

    public RangeSeekCallbacks(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    @Override
    public void onRangeStart(RangeSeekBarViewCropper rangeSeekBarViewCropper, int index, float value) {
        Intrinsics.checkNotNullParameter(rangeSeekBarViewCropper, "rangeSeekBarView");
        // index and value pass unchanged to updateRange; the bar itself is used only for the null
        // check.
        VideoCropperView.updateRange(this.trimmer, index, value);
    }

    @Override
    public void onRangeMove(RangeSeekBarViewCropper rangeSeekBarViewCropper, int index, float value) {
        Intrinsics.checkNotNullParameter(rangeSeekBarViewCropper, "rangeSeekBarView");
    }

    @Override
    public void onRangeEnd(RangeSeekBarViewCropper rangeSeekBarViewCropper, int index, float value) {
        Intrinsics.checkNotNullParameter(rangeSeekBarViewCropper, "rangeSeekBarView");
    }

    @Override
    public void onRangeChanged(RangeSeekBarViewCropper rangeSeekBarViewCropper, int index, float value) {
        Intrinsics.checkNotNullParameter(rangeSeekBarViewCropper, "rangeSeekBarView");
        VideoCropperView videoCropperView = this.trimmer;
        // Queued SHOW_PROGRESS messages, which PlayPauseClickListener starts, are dropped before
        // pausing so progress stops while the range is being edited.
        videoCropperView.handler.removeMessages(VideoCropperView.SHOW_PROGRESS);
        videoCropperView.pauseVideo();
    }
}
