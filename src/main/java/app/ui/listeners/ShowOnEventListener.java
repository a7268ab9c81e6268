/*
 * For each player event it receives, makes the editing screen's play/pause icon visible, ignoring
 * the event's contents.
 */
package app.ui.listeners;

import android.view.View;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.EditingMainActivity;

public final class ShowOnEventListener implements PKEvent.Listener {

    public final EditingMainActivity activity;

    public ShowOnEventListener(EditingMainActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onEvent(PKEvent event) {
        activity.binding.ivPlayPause.setVisibility(View.VISIBLE);
    }
}
