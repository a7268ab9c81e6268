package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import app.player.core.AppendableSource;
import app.player.core.events.SeekEvent;

public final class VideoSeekErrorListener implements AppendableSource.PlayerEventListener {
    /**
     * Stateless, so one shared instance serves every player; it only logs each seek position at
     * error level.
     */
    public static final VideoSeekErrorListener INSTANCE = new VideoSeekErrorListener();

    @Override
    public final void onEvent(AppendableSource it) {
        SeekEvent event = (SeekEvent) it;
        String str = EditingMainActivity.TAG;
        Log.e(str, "prepareVideoPath" + "seeking: " + String.valueOf(event.position));
    }
}
