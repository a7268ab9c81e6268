/*
 * Handles a player pause event by calling onVideoPaused on DuetVideoShareActivity, then logs the
 * event at error level under that activity's tag.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.util.Log;

import com.pribelio.ui.DuetVideoShareActivity;

public final class DuetVideoSharePauseListener implements PKEvent.Listener {
    public final DuetVideoShareActivity activity;

    public DuetVideoSharePauseListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.onVideoPaused();
        logAppended(e, new StringBuilder("prepareVideoPathpause: "));
    }

    /**
     * Appends the event's string form to the given prefix and writes the result with Log.e.
     */
    private void logAppended(PKEvent e, StringBuilder log) {
        Log.e(DuetVideoShareActivity.TAG, log.append(e).toString());
    }
}
