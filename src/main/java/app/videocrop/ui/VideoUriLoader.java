/*
 * Runnable that points the activity's trimmer view at outputUri for playback, then has it load
 * video details from inputPath.
 */
package app.videocrop.ui;

import android.net.Uri;

import com.pribelio.ui.videocroper.CropActivity;

import app.videocrop.ui.trimmer.VideoCropperView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUriLoader implements Runnable {
    public final CropActivity activity;

    public VideoUriLoader(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    public final void run() {
        CropActivity cropActivity = this.activity;
        Intrinsics.checkNotNullParameter(cropActivity, "this$0");
        if (cropActivity.trimmerView != null) {
            VideoCropperView videoCropperView = cropActivity.trimmerView;
            Uri outputUri = cropActivity.outputUri;
            Intrinsics.checkNotNull(outputUri);
            videoCropperView.setVideoURI(outputUri);
        }
        // Details come from inputPath, not outputUri, so both fields must be set before this runs.
        // A null field makes checkNotNull throw, and trimmerView is re-read before each step.
        if (cropActivity.trimmerView != null) {
            VideoCropperView videoCropperView2 = cropActivity.trimmerView;
            String inputPath = cropActivity.inputPath;
            Intrinsics.checkNotNull(inputPath);
            videoCropperView2.loadVideoInfo(inputPath);
        }
    }
}
