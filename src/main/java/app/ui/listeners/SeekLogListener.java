package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import app.player.events.AppendableSource;
import app.player.events.DrmStates;

/**
 * Logs seek positions. It is stateless, so one shared instance serves every registration.
 */
public final class SeekLogListener implements AppendableSource.PlayerEventListener {

    public static final SeekLogListener instance = new SeekLogListener();

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        // Only seek events are expected; any other event type throws ClassCastException.
        Log.e(EditingMainActivity.TAG, new StringBuilder("prepareVideoPathseeking: ")
                .append(((DrmStates.SeekEvent) appendableSource).position).toString());
    }

    public SeekLogListener() {
    }
}
