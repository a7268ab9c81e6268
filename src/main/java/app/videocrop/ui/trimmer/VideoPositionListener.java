/*
 * Progress callback that passes only the current position to the trimmer's static onSeekProgress,
 * dropping the total and the fraction.
 */
package app.videocrop.ui.trimmer;

import d.m.o.trim.listeners.ProgressListener;

public final class VideoPositionListener implements ProgressListener {
    public final VideoCropperView trimmer;

    public VideoPositionListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    @Override
    public void onProgress(int position, int total, float progress) {
        VideoCropperView.onSeekProgress(this.trimmer, position);
    }
}
