/*
 * Drawable.Callback that turns every drawable callback (invalidate, schedule and unschedule) into
 * a redraw of the activity's sticker frame.
 */
package app.ui.ralterex;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableInvalidateCallback implements Drawable.Callback {
  public final AddRalteRexActivity activity;

  @Override
  public void invalidateDrawable(Drawable drawable) {
    Intrinsics.checkNotNullParameter(drawable, "who");
    FrameLayout frameLayout = activity.stickerView;
    // stickerView must be set before any drawable using this callback changes, or checkNotNull
    // throws.
    Intrinsics.checkNotNull(frameLayout);
    frameLayout.invalidate();
  }

  @Override
  public void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
    Intrinsics.checkNotNullParameter(drawable, "who");
    Intrinsics.checkNotNullParameter(runnable, "what");
    FrameLayout frameLayout = activity.stickerView;
    Intrinsics.checkNotNull(frameLayout);
    frameLayout.invalidate();
  }

  @Override
  public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    Intrinsics.checkNotNullParameter(drawable, "who");
    Intrinsics.checkNotNullParameter(runnable, "what");
    FrameLayout frameLayout = activity.stickerView;
    Intrinsics.checkNotNull(frameLayout);
    frameLayout.invalidate();
  }

  public DrawableInvalidateCallback(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
