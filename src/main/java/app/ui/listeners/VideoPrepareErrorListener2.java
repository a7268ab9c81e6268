package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import app.player.core.AppendableSource;
import app.player.core.events.ErrorEvent;

public final class VideoPrepareErrorListener2 implements AppendableSource.PlayerEventListener  {
    /**
     * Stateless, so one shared instance serves every player; errors are only logged and never
     * shown to the user.
     */
    public static final VideoPrepareErrorListener2 INSTANCE = new VideoPrepareErrorListener2();

    @Override
    public final void onEvent(AppendableSource it) {
        ErrorEvent event = (ErrorEvent) it;
        String str = EditingMainActivity.TAG;
        Log.e(str, "prepareVideoPath" + "error: " + event.error);
    }
}
