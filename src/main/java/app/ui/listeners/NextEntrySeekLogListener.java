/*
 * Logs the target position of each player seek event under the editing screen's tag. The cast
 * assumes only Seeking events are routed here, and one stateless INSTANCE is shared.
 */
package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

public final class NextEntrySeekLogListener implements PKEvent.Listener {
    public static final NextEntrySeekLogListener INSTANCE = new NextEntrySeekLogListener();

    @Override
    public final void onEvent(PKEvent it) {
        PlayerEvent.Seeking event = (PlayerEvent.Seeking) it;
        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "seeking: " + String.valueOf(event.targetPosition));
    }
}
