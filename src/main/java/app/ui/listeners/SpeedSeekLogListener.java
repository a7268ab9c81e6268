/*
 * Logs the target position of each seeking event on the speed screen at error level. The event is
 * cast to PlayerEvent.Seeking, so other event types throw. instance holds a shared object.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.SpeedActivity;


public final class SpeedSeekLogListener implements PKEvent.Listener {
    public static final SpeedSeekLogListener instance = new SpeedSeekLogListener();

    @Override
    public final void onEvent(PKEvent appendableSource) {
        PlayerEvent.Seeking seekEvent = (PlayerEvent.Seeking) appendableSource;
        String tag = SpeedActivity.TAG;
        Log.e(SpeedActivity.TAG, "prepareVideoPathseeking: " + Long.valueOf(seekEvent.targetPosition));
    }

    public SpeedSeekLogListener() {
    }
}
