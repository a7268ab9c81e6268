/*
 * Forwards every event it is registered for to VideoShareActivity.refresh; the event object itself
 * is never read.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.VideoShareActivity;

public final class VideoShareRefreshListener implements PKEvent.Listener {
    public final VideoShareActivity activity;

    public VideoShareRefreshListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.refresh();
    }
}
