/*
 * Pause listener for the speed screen. On each event it switches the activity to its paused look
 * through showPausedState, then logs the event type at error level.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.util.Log;

import com.pribelio.ui.SpeedActivity;


public final class SpeedPauseListener implements PKEvent.Listener {
    public final SpeedActivity speedActivity;


    public SpeedPauseListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        SpeedActivity speedActivity = this.speedActivity;
        String tag = SpeedActivity.TAG;

        speedActivity.showPausedState();
        Log.e(SpeedActivity.TAG, "prepareVideoPathpause: " + appendableSource.eventType());
    }
}
