/*
 * Logs the target position of a player seek event under VideoShareActivity's tag; unlike the other
 * share listeners, it holds no activity reference.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.VideoShareActivity;

public final class VideoShareSeekListener implements PKEvent.Listener {
    /**
     * It holds no state, so one shared INSTANCE can serve every registration.
     */
    public static final VideoShareSeekListener INSTANCE = new VideoShareSeekListener();

    @Override public final void onEvent(PKEvent e) {
        // The cast requires PlayerEvent.Seeking; any other event type throws ClassCastException.
        Log.e(VideoShareActivity.TAG, new StringBuilder("prepareVideoPathseeking: ").append(String.valueOf(((PlayerEvent.Seeking) e).targetPosition)).toString());
    }
}
