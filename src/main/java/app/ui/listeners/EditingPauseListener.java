/*
 * On each player pause event, switches the editing screen back to its play button and logs the
 * event.
 */
package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;

public final class EditingPauseListener implements PKEvent.Listener {
    public final EditingMainActivity activity;

    public EditingPauseListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent it) {
        activity.showPlayButton();

        Log.e(EditingMainActivity.TAG, "prepareVideoPath" + "pause: " + it);
    }
}
