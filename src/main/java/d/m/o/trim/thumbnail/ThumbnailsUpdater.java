/*
 * Runnable that holds a timeline and a bitmap list and, when run, swaps the list into the
 * timeline's frames and requests a redraw. It touches a view, so it must run on the thread that
 * owns the timeline.
 */
package d.m.o.trim.thumbnail;

import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Replaces the timeline's thumbnails with the given bitmaps and redraws it.
 */
public final class ThumbnailsUpdater implements Runnable {
  public final TimeLineViewCropper timeline;

  public final ArrayList thumbnails;

  @Override
  public final void run() {
    TimeLineViewCropper timeline;
    timeline = this.timeline;
    ArrayList thumbnailList = this.thumbnails;
    int initMarker = TimeLineViewCropper.INIT_MARKER;
    Intrinsics.checkNotNullParameter(timeline, "this$0");
    Intrinsics.checkNotNullParameter(thumbnailList, "$thumbnailList");
    // Copies the elements, so later changes to the passed list do not affect frames, and any null
    // entries are kept.
    timeline.frames.clear();
    timeline.frames.addAll(thumbnailList);
    timeline.invalidate();
  }

  public ThumbnailsUpdater(TimeLineViewCropper timeline, ArrayList thumbnails) {
    this.timeline = timeline;
    this.thumbnails = thumbnails;
  }
}
