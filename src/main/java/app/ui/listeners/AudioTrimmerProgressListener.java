/*
 * Shows a SoundFile's load progress on the activity's progress dialog, throttled through the
 * activity's shared lastProgressTime, and hands the activity's continueLoading flag back to the
 * caller as its return value.
 */
package app.ui.listeners;

import app.audio.SoundFile;
import com.pribelio.ui.AudioTrimmerActivity;

public class AudioTrimmerProgressListener implements SoundFile.ProgressListener {
    public final AudioTrimmerActivity activity;

    public AudioTrimmerProgressListener(AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // Updates the dialog at most every 100 ms.
        if (now - activity.lastProgressTime > 100L) {
            // Scales the fraction to the dialog's range; for example, a max of 100 and a fraction
            // of 0.42 give 42.
            activity.progressDialog.setProgress((int)(activity.progressDialog.getMax() * fractionComplete));
            activity.lastProgressTime = now;
        }
        return activity.continueLoading;
    }
}
