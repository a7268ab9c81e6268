package app.ui.ralterex;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

/**
 * Every callback only invalidates the sticker view. scheduleDrawable never posts its runnable, so
 * the only effect is a redraw request.
 */
public final class DrawableInvalidateCallback implements Drawable.Callback {
  public final AddRalteRexActivity activity;

  @Override
  public void invalidateDrawable(Drawable drawable) {
    h_2.e(drawable, "who");
    FrameLayout frameLayout = activity.stickerView;
    h_2.c(frameLayout);
    frameLayout.invalidate();
  }

  @Override
  public void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
    h_2.e(drawable, "who");
    h_2.e(runnable, "what");
    FrameLayout frameLayout = activity.stickerView;
    h_2.c(frameLayout);
    frameLayout.invalidate();
  }

  @Override
  public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    h_2.e(drawable, "who");
    h_2.e(runnable, "what");
    FrameLayout frameLayout = activity.stickerView;
    h_2.c(frameLayout);
    frameLayout.invalidate();
  }

  public DrawableInvalidateCallback(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
