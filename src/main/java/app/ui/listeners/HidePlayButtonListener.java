/*
 * Player event listener that asks the editing activity to hide its play button on every event it
 * is registered for.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;

import com.pribelio.ui.EditingMainActivity;

public final class HidePlayButtonListener implements PKEvent.Listener {
    public final EditingMainActivity activity;

    @Override
    public final void onEvent(PKEvent appendableSource) {

        activity.hidePlayButton();

    }

    public HidePlayButtonListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
