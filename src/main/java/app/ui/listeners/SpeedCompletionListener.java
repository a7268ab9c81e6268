package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.SpeedActivity;


/**
 * Forwards the completion event to SpeedActivity.onPlaybackComplete; the event itself is not
 * inspected.
 */
public final class SpeedCompletionListener implements PKEvent.Listener {
    public final SpeedActivity activity;

    public SpeedCompletionListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        SpeedActivity speedActivity = this.activity;
        speedActivity.onPlaybackComplete();
    }
}
