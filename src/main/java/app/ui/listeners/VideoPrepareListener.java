/*
 * Tracks editing player state changes by the new state's ordinal and updates the isPlayerSetup
 * flag read by the play button listeners. Ordinal 0 sets the flag and shows the play icon, and
 * ordinal 1 clears it. Ordinal 2 clears it, sizes the seek bar to the duration, starts playback
 * and stores that duration in MyApplication.startTime. Other ordinals are ignored.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

public final class VideoPrepareListener implements PKEvent.Listener {
    public final EditingMainActivity activity;

    public VideoPrepareListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent it) {
        EditingMainActivity activity = this.activity;
        PlayerEvent.StateChanged event = (PlayerEvent.StateChanged) it;
        int ordinal = event.newState.ordinal();
        if (ordinal == 0) {
            Log.e(EditingMainActivity.TAG, "prepareVideoPath:  " + event.newState);
            activity.isPlayerSetup = true;
            activity.binding.ivPlayPause.setVisibility(View.VISIBLE);
        } else if (ordinal == 1) {
            activity.isPlayerSetup = false;
        } else if (ordinal == 2) {
            activity.isPlayerSetup = false;
            // The duration is cast to int for the seek bar maximum, so progress is in the player's
            // duration units.
            activity.sbVideo.setMax((int) activity.player.getDuration());
            activity.player.play();
            MyApplication.startTime = activity.player.getDuration();
        }
    }
}
