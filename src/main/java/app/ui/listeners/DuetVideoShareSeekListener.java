package app.ui.listeners;

import android.util.Log;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import app.player.event.type.SeekEvent;
import com.pribelio.ui.DuetVideoShareActivity;

/**
 * Stateless, so one shared INSTANCE is enough. The cast requires a SeekEvent, or it throws
 * ClassCastException.
 */
public final class DuetVideoShareSeekListener implements PlayerEventListener {
    public static final DuetVideoShareSeekListener INSTANCE = new DuetVideoShareSeekListener();

    @Override public final void onEvent(AppendableSource e) {
        Log.e(DuetVideoShareActivity.TAG, new StringBuilder("prepareVideoPathseeking: ").append(String.valueOf(((SeekEvent) e).position)).toString());
    }
}
