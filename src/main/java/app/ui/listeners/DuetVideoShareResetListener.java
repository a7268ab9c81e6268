/*
 * Resets the duet share screen's player UI when its event fires. It marks playback finished, stops
 * progress updates on the activity's handler, shows the total duration, rewinds the seek bar and
 * current-time label, and shows the play button again.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.util.Log;
import android.view.View;

import app.security.MediaFiles;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.DuetVideoShareActivity;

public final class DuetVideoShareResetListener implements PKEvent.Listener {
    public final DuetVideoShareActivity activity;

    public DuetVideoShareResetListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.isFinished = true;
        // Cancels any pending progressRunnable on the activity's handler before the labels and
        // seek bar are reset.
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.currentTimeText.setText(MediaFiles.formatTime(activity.player.getDuration()));
        activity.totalTimeText.setText(MediaFiles.formatTime(activity.player.getDuration()));
        // The current-time label was set to the duration just above and is overwritten here with
        // the zero-time string, so only the total label keeps the duration.
        activity.currentTimeText.setText(activity.getResources().getString(R.string._00_00));
        activity.seekBar.setProgress(0);
        activity.playButton.setVisibility(View.VISIBLE);
        logAppended(e, new StringBuilder("prepareVideoPathpause: "));
    }

    private void logAppended(PKEvent e, StringBuilder log) {
        Log.e(DuetVideoShareActivity.TAG, log.append(e).toString());
    }
}
