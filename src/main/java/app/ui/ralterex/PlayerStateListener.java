/*
 * Handles player state changes through a table, defined in the activity, that maps PlayerState
 * ordinals to case numbers. It keeps needsRestart, which PlayPauseClickListener reads to choose
 * between replay and toggle, and in case 2 sizes the seek bar to the player's duration and starts
 * playback.
 */
package app.ui.ralterex;

import android.util.Log;
import android.widget.SeekBar;

import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateListener implements PKEvent.Listener {

    public final AddRalteRexActivity activity;

    /**
     * Case 1 logs and sets needsRestart. Case 2 clears it, sets the seek bar maximum from the
     * player and calls play(). Case 3 clears it. Any other state leaves everything unchanged.
     */
    @Override
    public final void onEvent(PKEvent playerEvent) {
        boolean z;
        PlayerEvent.StateChanged event;
        AddRalteRexActivity activity = this.activity;
        // The cast throws ClassCastException if this listener gets anything other than a
        // StateChanged event.
        event = (PlayerEvent.StateChanged) playerEvent;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(event, "event");
        PlayerState state = event.newState;
        int stateIndex;
        // A null state maps to -1, which matches no case, so nothing changes.
        if (state == null) {
            stateIndex = -1;
        } else {
            stateIndex = AddRalteRexActivity.PlayerStateCases.CASE_BY_STATE[state.ordinal()];
        }
        z = false;
        if (stateIndex != 1) {
            if (stateIndex != 2) {
                if (stateIndex == 3) {
                    // z is still false on this path, so case 3 clears the flag.
                    activity.needsRestart = z;
                }
            } else {
                activity.needsRestart = false;
                SeekBar seekBar = activity.seekBar;
                Intrinsics.checkNotNull(seekBar);
                KalturaPlayer playerController = activity.player;
                Intrinsics.checkNotNull(playerController);
                // The long duration is narrowed to int, so a value above 2147483647 would wrap to
                // a negative maximum.
                seekBar.setMax((int) playerController.getDuration());
                KalturaPlayer controller2 = activity.player;
                Intrinsics.checkNotNull(controller2);
                controller2.play();
                return;
            }
        } else {
            // Logged at error level with the new state appended.
            Log.e(activity.TAG, Intrinsics.stringPlus("prepareVideoPath:  ", event.newState));
            z = true;
            activity.needsRestart = z;
        }
    }

    public PlayerStateListener(AddRalteRexActivity activity) {
        super();
        this.activity = activity;
    }
}
