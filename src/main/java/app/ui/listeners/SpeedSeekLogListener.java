package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.SpeedActivity;

import app.player.events.AppendableSource;
import app.player.events.DrmStates;

/**
 * Logs seek positions for SpeedActivity through one shared stateless instance.
 */
public final class SpeedSeekLogListener implements AppendableSource.PlayerEventListener {
    public static final SpeedSeekLogListener instance = new SpeedSeekLogListener();

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        // Only seek events are expected; any other event type throws ClassCastException.
        DrmStates.SeekEvent seekEvent = (DrmStates.SeekEvent) appendableSource;
        String tag = SpeedActivity.TAG;
        Log.e(SpeedActivity.TAG, "prepareVideoPathseeking: " + Long.valueOf(seekEvent.position));
    }

    public SpeedSeekLogListener() {
    }
}
