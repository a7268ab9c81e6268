/*
 * Marks the merge video as completed and resets the player UI. It stops progress updates on the
 * handler, rewinds the seek bar, shows the play button, zeroes the current time and shows the
 * total duration.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.view.View;

import app.security.MediaFiles;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.MergeVideoActivity;

public final class MergeVideoPreparedListener implements PKEvent.Listener {
    public final MergeVideoActivity activity;

    public MergeVideoPreparedListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.isCompleted = true;

        // Cancels any pending progressRunnable posts before the seek bar and labels are reset.
        activity.handler.removeCallbacks(activity.progressRunnable);

        activity.seekBar.setProgress(0);

        activity.playButton.setVisibility(View.VISIBLE);

        activity.currentTimeText.setText(activity.getResources().getString(R.string._00_00));

        // The total duration is formatted by MediaFiles.formatTime from the player's getDuration
        // value.
        activity.totalTimeText.setText(MediaFiles.formatTime(activity.player.getDuration()));
    }
}
