package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

public final class VideoSeekErrorListener implements PKEvent.Listener {
    /**
     * Stateless, so one shared instance serves every player; it only logs each seek position at
     * error level.
     */
    public static final VideoSeekErrorListener INSTANCE = new VideoSeekErrorListener();

    @Override
    public final void onEvent(PKEvent it) {
        PlayerEvent.Seeking event = (PlayerEvent.Seeking) it;
        String str = EditingMainActivity.TAG;
        Log.e(str, "prepareVideoPath" + "seeking: " + String.valueOf(event.targetPosition));
    }
}
