/*
 * Handles player state events for the merge screen. It maps the new state through the screen's
 * switch table, then sets isPreparing and, once ready, calls onVideoReady, sizes the seek bar and
 * starts playback.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class PlayerEventListener implements PKEvent.Listener {
    public final MergeVideoActivity    activity;

    public PlayerEventListener( MergeVideoActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent event) {
        MergeVideoActivity activity;
        PlayerEvent.StateChanged statusEvent ;
        activity = this.activity;
        // Assumes the listener is registered for state-change events only; any other event type
        // would throw ClassCastException here.
        statusEvent  = (PlayerEvent.StateChanged)event;

        PlayerState state = statusEvent.newState;
        // A null state maps to -1, which matches no case, and mapped values other than 1 to 3 are
        // ignored as well.
        switch (state == null ? -1 : MergeVideoActivity.SwitchMaps.PLAYER_STATE[state.ordinal()]) {
            case 1:
                Log.e(MergeVideoActivity.TAG, "prepareVideoPath:  " + statusEvent.newState);
                activity.isPreparing = true;
                break;
            case 2:
                // onVideoReady runs before isPreparing is cleared. The seek bar max is then set
                // from the player's duration, cast to int.
                activity.onVideoReady();
                activity.isPreparing = false;
                activity.seekBar.setMax((int) activity.player.getDuration());
                activity.player.play();
                break;
            case 3:
                activity.isPreparing = false;
                break;
        }
    }
}
