/*
 * Runnable that sets the trimmer's startVisible flag and the start marker's alpha to 255 together,
 * on whichever thread it is posted to.
 */
package app.ui.listeners;

import com.pribelio.ui.AudioTrimmerActivity;

public final class TrimStartRunnable implements Runnable {
    public final AudioTrimmerActivity activity;

    public TrimStartRunnable(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AudioTrimmerActivity activity = this.activity;
        activity.startVisible = true;
        activity.startMarker.setAlpha(255);
    }
}
