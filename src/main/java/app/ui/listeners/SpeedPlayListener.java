package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.SpeedActivity;


/**
 * Forwards the play event to SpeedActivity.onPreviewStarted; the event itself is not
 * inspected.
 */
public final class SpeedPlayListener implements PKEvent.Listener {
    public final SpeedActivity activity;

    public SpeedPlayListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        SpeedActivity speedActivity = this.activity;
        speedActivity.onPreviewStarted();
    }
}
