/*
 * Handles the confirm tap on the trimmer view. It pauses playback, reads the source duration, and
 * then either shows a toast because the selected range is too short or reports the trim range,
 * source, rotation, retriever dimensions, crop view size and crop rectangle to the TrimListener.
 * When no listener is set, only the crop rectangle is read and nothing is reported. The call order
 * matters: the duration is read and parsed before any range check.
 */
package app.videocrop.ui.trimmer;

import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.canhub.cropper.CropImageView;

import java.io.IOException;

import d.m.o.trim.listeners.TrimListener;

import kotlin.jvm.internal.Intrinsics;

public final class CropConfirmClickListener implements View.OnClickListener {
    public final VideoCropperView trimmer;

    public CropConfirmClickListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final void onClick(View view) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        // Playback is paused first, so it stays paused even when the duration check below rejects
        // the range.
        videoCropperView.pauseVideo();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoCropperView.getContext(), videoCropperView.videoUri);
        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // A failed release is only printed, and the click carries on with the duration it
            // already read.
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing duration makes checkNotNull throw, and a non-numeric one makes parseLong
        // throw, before the range is checked.
        Intrinsics.checkNotNull(extractMetadata);
        Long.parseLong(extractMetadata);
        // The two values are compared directly. For example, minDurationInMs 1500 and rangeWidth
        // 1200 produce the toast "Duration must be atleast 1 second." and nothing is reported.
        if (videoCropperView.rangeWidth < videoCropperView.minDurationInMs) {
            StringBuilder sb = new StringBuilder();
            sb.append("Duration must be atleast ");
            sb.append(videoCropperView.minDurationInMs / 1000);
            sb.append(' ');
            // The plural is chosen from the truncated seconds: 1000 to 1999 ms gives "second",
            // while 0 to 999 or 2000 and up give "seconds".
            int i = videoCropperView.minDurationInMs / 1000;
            String str = "second";
            if (i != 1) {
                str = "seconds";
            }
            sb.append(str);
            sb.append('.');
            Toast.makeText(videoCropperView.getContext(), sb.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop rectangle is read before the listener check, so a null videoCroperView throws
        // here even when no listener is set.
        CropImageView cropImageView = videoCropperView.videoCroperView;
        Intrinsics.checkNotNull(cropImageView);
        RectF cropWindowRect = cropImageView.getCropWindowRect();
        Intrinsics.checkNotNullExpressionValue(cropWindowRect, "videoCroperView!!.getCropWindowRect()");
        if (videoCropperView.onVideoListener != null) {
            TrimListener trimListener = videoCropperView.onVideoListener;
            Intrinsics.checkNotNull(trimListener);
            int startPosition = videoCropperView.startPosition;
            int endPosition = videoCropperView.endPosition;
            String videoPath = videoCropperView.videoPath;
            Intrinsics.checkNotNull(videoPath);
            Uri uri = videoCropperView.videoUri;
            Intrinsics.checkNotNull(uri);
            // Rotation and retriever dimensions come from the trimmer's getters. The listener,
            // videoPath and videoUri must all be non-null or checkNotNull throws.
            int videoRotation = videoCropperView.getVideoRotation();
            int videoHeight = videoCropperView.getRetriverVideoheight();
            int videoWidth = videoCropperView.getRetrivervideowidth();
            // The same videoCroperView supplies the on-screen width and height that go out
            // alongside the crop rectangle.
            FrameLayout frameLayout = videoCropperView.videoCroperView;
            Intrinsics.checkNotNull(frameLayout);
            int width = frameLayout.getWidth();
            FrameLayout frameLayout2 = videoCropperView.videoCroperView;
            Intrinsics.checkNotNull(frameLayout2);
            // videoRotation fills both the fifth and sixth arguments, and the retriever height is
            // passed before the width.
            trimListener.onTrimParamsChanged(startPosition, endPosition, videoPath, uri, videoRotation, videoRotation, videoHeight, videoWidth, width, frameLayout2.getHeight(), cropWindowRect);
        }
    }
}
