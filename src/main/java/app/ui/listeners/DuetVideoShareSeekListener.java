package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.util.Log;

import com.pribelio.ui.DuetVideoShareActivity;

/**
 * Stateless, so one shared INSTANCE is enough. The cast requires a PlayerEvent.Seeking, or it throws
 * ClassCastException.
 */
public final class DuetVideoShareSeekListener implements PKEvent.Listener {
    public static final DuetVideoShareSeekListener INSTANCE = new DuetVideoShareSeekListener();

    @Override public final void onEvent(PKEvent e) {
        Log.e(DuetVideoShareActivity.TAG, new StringBuilder("prepareVideoPathseeking: ").append(String.valueOf(((PlayerEvent.Seeking) e).targetPosition)).toString());
    }
}
