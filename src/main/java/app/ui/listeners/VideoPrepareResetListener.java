/*
 * Resets the editing screen's playback UI when the player event arrives. It stops the seek bar
 * updater, shows 00:00 against the full duration, zeroes the seek bar and shows the play icon.
 * Both flags are set to true, so the next play click replays from the start.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import app.security.MediaFiles;

public final class VideoPrepareResetListener implements PKEvent.Listener {
    public final EditingMainActivity activity;

    public VideoPrepareResetListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent it) {
        // Removed first so a pending seek bar update cannot overwrite the reset values below.
        activity.handler.removeCallbacks(activity.seekBarRunnable);

        activity.tvCurrentPosition.setText(activity.getResources().getString(R.string._00_00));
        activity.tvDuration.setText(MediaFiles.formatDuration(activity.player.getDuration()));
        activity.sbVideo.setProgress(0);
        activity.binding.ivPlayPause.setVisibility(View.VISIBLE);
        activity.isSeekUpdateStopped = true;
        activity.isPlayerSetup = true;

        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "pause: " + it);
    }
}
