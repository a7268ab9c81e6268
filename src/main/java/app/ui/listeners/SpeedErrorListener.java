package app.ui.listeners;

import android.widget.Toast;

import com.pribelio.ui.SpeedActivity;

import app.player.core.AppendableSource;
import app.player.core.events.ErrorEvent;

public final class SpeedErrorListener implements AppendableSource.PlayerEventListener {
    public final SpeedActivity activity;

    public SpeedErrorListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        SpeedActivity speedActivity = this.activity;
        // Every error shows the same generic toast; the cast error is neither used nor logged.
        ErrorEvent errorEvent = (ErrorEvent) appendableSource;
        Toast.makeText(speedActivity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
    }
}
