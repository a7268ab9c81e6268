/*
 * Forwards every event it receives to MergeVideoActivity.refresh; the event object itself is never
 * read.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.MergeVideoActivity;

public final class MergeVideoPlayerListener implements PKEvent.Listener {
    public final MergeVideoActivity activity;

    public MergeVideoPlayerListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.refresh();
    }
}
