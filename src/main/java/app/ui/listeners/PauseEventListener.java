/*
 * Player pause listener for the editing screen. It shows the activity's play button and logs the
 * event type at error level under the activity's tag.
 */
package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;

public final class PauseEventListener implements PKEvent.Listener {
    public final EditingMainActivity activity;

    public PauseEventListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        activity.showPlayButton();
        String tag = EditingMainActivity.TAG;
        Log.e(tag, new StringBuilder("prepareVideoPathpause: ").append(appendableSource.eventType()).toString());
    }

}
