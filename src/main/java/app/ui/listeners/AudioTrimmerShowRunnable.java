package app.ui.listeners;

import com.pribelio.ui.AudioTrimmerActivity;

/**
 * Marks the overlay as shown and makes it fully opaque.
 */
public final class AudioTrimmerShowRunnable implements Runnable {
    public final AudioTrimmerActivity activity;

    public AudioTrimmerShowRunnable(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isOverlayShown = true;
        // 255 is the maximum alpha value.
        activity.overlay.setAlpha(255);
    }
}
