package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

import app.player.core.AppendableSource;
import app.security.MediaFiles;

public final class VideoPrepareResetListener implements AppendableSource.PlayerEventListener  {
    public final EditingMainActivity activity;

    public VideoPrepareResetListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AppendableSource it) {
        // Stop seek-bar updates first so a queued tick cannot overwrite the reset time labels and
        // progress.
        activity.handler.removeCallbacks(activity.seekBarUpdater);

        activity.currentTimeText.setText(activity.getResources().getString(R.string._00_00));
        activity.totalTimeText.setText(MediaFiles.formatDuration(activity.player.getDuration()));
        activity.viewBinding.progressSeekBar.setProgress(0);
        activity.player.delayMs = activity.delayMs;
        activity.viewBinding.backButton.setVisibility(View.VISIBLE);
        activity.isSeeking = true;
        // With isPlayerSetup set, the next play click restarts through the controller instead of
        // resuming.
        activity.isPlayerSetup = true;

        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "pause: " + it);
    }
}
