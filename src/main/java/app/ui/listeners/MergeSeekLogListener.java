/*
 * Shared listener that logs the target position of a player seek event. It casts every event to
 * PlayerEvent.Seeking, so any other event type throws ClassCastException.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class MergeSeekLogListener implements PKEvent.Listener {

    public static final MergeSeekLogListener INSTANCE = new MergeSeekLogListener();

    @Override
    public final void onEvent(PKEvent event) {
        PlayerEvent.Seeking seek = (PlayerEvent.Seeking) event;

        Log.e(MergeVideoActivity.TAG, "prepareVideoPathseeking: " + seek.targetPosition);
    }
}
