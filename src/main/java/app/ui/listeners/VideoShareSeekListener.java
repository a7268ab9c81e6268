package app.ui.listeners;

import android.util.Log;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import app.player.event.type.SeekEvent;
import com.pribelio.ui.VideoShareActivity;

/**
 * The listener keeps no state, so one shared INSTANCE can be registered everywhere.
 */
public final class VideoShareSeekListener implements PlayerEventListener {
    public static final VideoShareSeekListener INSTANCE = new VideoShareSeekListener();

    @Override public final void onEvent(AppendableSource e) {
        // The cast requires SeekEvent; any other event type throws ClassCastException.
        Log.e(VideoShareActivity.TAG, new StringBuilder("prepareVideoPathseeking: ").append(String.valueOf(((SeekEvent) e).position)).toString());
    }
}
