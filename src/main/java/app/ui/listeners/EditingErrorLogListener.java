/*
 * Logs each player error event under the editing screen's log tag. It holds no state, so one
 * shared INSTANCE serves every registration.
 */
package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

public final class EditingErrorLogListener implements PKEvent.Listener {
    public static final EditingErrorLogListener INSTANCE = new EditingErrorLogListener();

    @Override
    public final void onEvent(PKEvent it) {
        // The cast assumes only error events reach this listener; any other event type throws
        // ClassCastException.
        PlayerEvent.Error event = (PlayerEvent.Error) it;
        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "error: " + event.error);
    }
}
