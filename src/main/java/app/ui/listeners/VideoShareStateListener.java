/*
 * Reacts to player state changes on the share screen by the ordinal of the new state, logging each
 * known case under its own prefix. Ordinal 0 marks the activity idle and 1 clears idle. Ordinal 2
 * signals ready, sizes the seek bar and starts playback; 3 only logs, and any other ordinal does
 * nothing.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.VideoShareActivity;

public final class VideoShareStateListener implements PKEvent.Listener {
    public final VideoShareActivity activity;

    public VideoShareStateListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        // Branches on the ordinal of the new player state.
        int i = ((PlayerEvent.StateChanged) e).newState.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // Ordinal 3 changes no state; it only writes the buffering log line.
                        Log.e(VideoShareActivity.TAG, new StringBuilder("prepareBufferingVideoPath:  ").append(((PlayerEvent.StateChanged) e).newState).toString());
                    }
                } else {
                    Log.e(VideoShareActivity.TAG, new StringBuilder("prepareReadyVideoPath:  ").append(((PlayerEvent.StateChanged) e).newState).toString());
                    // onVideoReady runs before idle is cleared and before the seek bar is sized
                    // and play is called.
                    activity.onVideoReady();
                    activity.isIdle = false;
                    // The duration is cast to int, so the seek bar's max is the player's duration
                    // value truncated to int.
                    activity.seekBar.setMax((int) activity.player.getDuration());
                    activity.player.play();
                }
            } else {
                Log.e(VideoShareActivity.TAG, new StringBuilder("prepareLoadingVideoPath:  ").append(((PlayerEvent.StateChanged) e).newState).toString());
                activity.isIdle = false;
            }
        } else {
            Log.e(VideoShareActivity.TAG, new StringBuilder("prepareVideoPath:  ").append(((PlayerEvent.StateChanged) e).newState).toString());
            // Only ordinal 0 sets isIdle to true; ordinals 1 and 2 set it to false.
            activity.isIdle = true;
        }
    }
}
