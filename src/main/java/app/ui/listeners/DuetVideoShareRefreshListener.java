/*
 * Forwards every event it is registered for to DuetVideoShareActivity.refresh; the event object
 * itself is never read.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.DuetVideoShareActivity;

public final class DuetVideoShareRefreshListener implements PKEvent.Listener {
    public final DuetVideoShareActivity activity;

    public DuetVideoShareRefreshListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.refresh();
    }
}
