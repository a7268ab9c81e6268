/*
 * Handles a player event for the merge screen by showing its play button, then logging the event's
 * type under the screen's tag.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class PauseLogListener implements PKEvent.Listener {

    public final MergeVideoActivity activity;

    public PauseLogListener(MergeVideoActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onEvent(PKEvent event) {
        MergeVideoActivity self = activity;
        self.showPlayButton();
        Log.e(MergeVideoActivity.TAG, "prepareVideoPathpause: " + event.eventType());
    }

}
