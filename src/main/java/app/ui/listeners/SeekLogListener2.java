package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class SeekLogListener2 implements PKEvent.Listener {

    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final SeekLogListener2 INSTANCE = new SeekLogListener2();

    @Override
    public final void onEvent(PKEvent event) {
        // The cast throws if any other event type arrives.
        PlayerEvent.Seeking seek = (PlayerEvent.Seeking) event;

        Log.e(MergeVideoActivity.TAG, "prepareVideoPathseeking: " + seek.targetPosition);
    }
}
