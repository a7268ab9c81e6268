package app.ui.listeners;

import android.widget.Toast;

import app.player.event.AppendableSource;
import app.player.event.AppendableSource.PlayerEventListener;
import com.pribelio.ui.MergeVideoActivity;

/**
 * Shows a fixed short toast for any player error event. The event's details are neither used nor
 * logged.
 */
public final class MergeVideoErrorListener implements PlayerEventListener {
    public final MergeVideoActivity activity;

    public MergeVideoErrorListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(AppendableSource e) {
        Toast.makeText(activity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
    }
}
