package app.ui.ralterex;

import android.util.Log;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PausedListener implements PKEvent.Listener {

    public final AddRalteRexActivity activity;

    /**
     * Calls onPlaybackPaused first, then logs the event's type at error level.
     */
    @Override
    public final void onEvent(PKEvent event) {
        int REQUEST_VIDEO_SAVE;
        AddRalteRexActivity activity;
        REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        activity = this.activity;
        h_2.e(activity, "this$0");
        h_2.e(event, "event");
        activity.onPlaybackPaused();
        Log.e(activity.TAG, h_2.j("prepareVideoPathpause: ", event.eventType()));
    }

    public PausedListener(AddRalteRexActivity activity) {
        super();
        this.activity = activity;
    }
}
