/*
 * Pooled task that extracts frameCount evenly spaced frames from the timeline's video, crops each
 * to a thumbSize square and hands the list to TimeLineViewCropper.postTask. Every instance has the
 * same non-null tag and group and no delay, so TaskExecutor tracks it and runs it one at a time
 * with other tasks of that group, and one cancel call with that tag reaches all of them. Any
 * failure goes to the default uncaught-exception handler, and the retriever is released in every
 * case.
 */
package d.m.o.trim.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper;

import app.ui.executor.TaskExecutor;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;

public final class ThumbnailTask extends TaskExecutor.QueuedTask {
    public final TimeLineViewCropper timeline;

    public final int frameCount;

    public final int thumbSize;

    @Override
    public void doWork() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            ArrayList thumbnailList;
            thumbnailList = new ArrayList();
            mediaMetadataRetriever.setDataSource(this.timeline.getContext(), this.timeline.videoUri);
            String str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata makes this throw, which the catch below hands to the
            // default handler, so nothing is posted.
            Intrinsics.checkNotNull(str);
            Intrinsics.checkNotNullExpressionValue(str, "mediaMetadataRetriever.e\u2026.METADATA_KEY_DURATION)!!");
            // The duration metadata is in milliseconds and frame times are in microseconds; for
            // example, "10000" with frameCount 5 gives an interval of 2000000 µs and frames at 0,
            // 2, 4, 6 and 8 s.
            long durationUs = 1000L * Long.parseLong(str);
            // This division runs before the frameCount check, so a frameCount of 0 throws
            // ArithmeticException, is caught below and posts no list.
            long interval = durationUs / this.frameCount;
            if (this.frameCount > 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    Bitmap frame;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // CLOSEST_SYNC takes the nearest sync frame, so times are approximate; on
                        // API 27 and up the frame is first scaled within thumbSize bounds keeping
                        // its aspect ratio.
                        frame = mediaMetadataRetriever.getScaledFrameAtTime(interval * index, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, this.thumbSize, this.thumbSize);
                    } else {
                        frame = mediaMetadataRetriever.getFrameAtTime(interval * index, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }
                    if (frame != null) {
                        // Centre-crops to an exact thumbSize by thumbSize square.
                        frame = ThumbnailUtils.extractThumbnail(frame, this.thumbSize, this.thumbSize);
                    }
                    // A frame that could not be read is added as null, so each list position still
                    // matches its time slot.
                    thumbnailList.add(frame);
                    if (next >= this.frameCount) {
                        break;
                    } else {
                        index = next;
                    }
                }
            }
            TimeLineViewCropper.postTask(this.timeline, thumbnailList);
        } catch (Throwable th) {
            // Reported instead of rethrown, so run's finally still calls finish and the group is
            // released.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public ThumbnailTask(TimeLineViewCropper cropper, int frameCount, int thumbSize) {
        super("", 0, "");
        this.timeline = cropper;
        this.frameCount = frameCount;
        this.thumbSize = thumbSize;
    }
}
