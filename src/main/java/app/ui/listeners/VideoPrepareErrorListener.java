/*
 * Shared, stateless listener for player error events that only logs the error under
 * VideoShareActivity's tag; the single static instance can be attached to any player.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.VideoShareActivity;

public final class VideoPrepareErrorListener implements PKEvent.Listener {
    public static final  VideoPrepareErrorListener instance = new     VideoPrepareErrorListener();

    @Override
    public final void onEvent(PKEvent event) {
        // Assumes the listener is registered for error events only; any other event type would
        // throw ClassCastException.
        PlayerEvent.Error error = (PlayerEvent.Error)event;
        String videoShareActivityTag = VideoShareActivity.TAG;
        StringBuilder builder = new StringBuilder("prepareVideoPatherror: ");
        builder.append(error.error);
        Log.e(videoShareActivityTag, builder.toString());
    }
}
