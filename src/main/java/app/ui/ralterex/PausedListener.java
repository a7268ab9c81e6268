/*
 * Connects a player event to the activity's pause handling; the handler never checks the event's
 * type, so any event this listener is registered for counts as a pause.
 */
package app.ui.ralterex;

import android.util.Log;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PausedListener implements PKEvent.Listener {

    public final AddRalteRexActivity activity;

    /**
     * Calls onPlaybackPaused first, then logs the event type at error level.
     */
    @Override
    public final void onEvent(PKEvent event) {
        AddRalteRexActivity activity;
        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null event throws here, before onPlaybackPaused is called.
        Intrinsics.checkNotNullParameter(event, "event");
        activity.onPlaybackPaused();
        Log.e(activity.TAG, Intrinsics.stringPlus("prepareVideoPathpause: ", event.eventType()));
    }

    public PausedListener(AddRalteRexActivity activity) {
        super();
        this.activity = activity;
    }
}
