package app.ui.listeners;

import com.pribelio.ui.AudioTrimmerActivity;

/**
 * Marks the end marker as shown and makes it fully opaque.
 */
public final class AudioTrimmerShowRunnable implements Runnable {
    public final AudioTrimmerActivity activity;

    public AudioTrimmerShowRunnable(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.endVisible = true;
        // 255 is the maximum alpha value.
        activity.endMarker.setAlpha(255);
    }
}
