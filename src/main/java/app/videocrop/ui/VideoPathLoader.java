/*
 * Runnable that gives the activity's inputPath to its trimmer view twice: first as the playback
 * source, then for loading video details.
 */
package app.videocrop.ui;

import com.pribelio.ui.videocroper.CropActivity;

import app.videocrop.ui.trimmer.VideoCropperView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPathLoader implements Runnable {
    public final CropActivity activity;

    public VideoPathLoader(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    public final void run() {
        CropActivity cropActivity = this.activity;
        Intrinsics.checkNotNullParameter(cropActivity, "this$0");
        // Each step re-reads trimmerView, so if the view is null at one check, only that call is
        // skipped. A null inputPath makes checkNotNull throw before the view is touched.
        if (cropActivity.trimmerView != null) {
            VideoCropperView videoCropperView = cropActivity.trimmerView;
            String inputPath = cropActivity.inputPath;
            Intrinsics.checkNotNull(inputPath);
            videoCropperView.setVideoPath(inputPath);
        }
        if (cropActivity.trimmerView != null) {
            VideoCropperView videoCropperView2 = cropActivity.trimmerView;
            String inputPath2 = cropActivity.inputPath;
            Intrinsics.checkNotNull(inputPath2);
            videoCropperView2.loadVideoInfo(inputPath2);
        }
    }
}
