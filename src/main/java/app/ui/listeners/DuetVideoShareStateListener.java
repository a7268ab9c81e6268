/*
 * Reacts to player state changes on the duet share screen by the ordinal of the new state. Ordinal
 * 0 logs the state and marks the activity idle, and 1 clears idle. Ordinal 2 signals ready, sizes
 * the seek bar to the duration and starts playback; other ordinals do nothing.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.DuetVideoShareActivity;

public final class DuetVideoShareStateListener implements PKEvent.Listener {
    public final DuetVideoShareActivity activity;

    public DuetVideoShareStateListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        // Branches on the ordinal of the new player state.
        int i = ((PlayerEvent.StateChanged) e).newState.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    activity.onVideoReady();
                    activity.isIdle = false;
                    // The duration is cast to int, so the seek bar's max is the player's duration
                    // value truncated to int.
                    activity.seekBar.setMax((int) activity.player.getDuration());
                    activity.player.play();
                }
            } else {
                activity.isIdle = false;
            }
        } else {
            Log.e(DuetVideoShareActivity.TAG, new StringBuilder("prepareVideoPath:  ").append(((PlayerEvent.StateChanged) e).newState).toString());
            activity.isIdle = true;
        }
    }
}
