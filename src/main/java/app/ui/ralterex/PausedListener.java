package app.ui.ralterex;

import android.util.Log;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PausedListener implements d.h.d.q.a {

    public final AddRalteRexActivity activity;

    /**
     * Calls onPlaybackPaused first, then logs the event's a() value at error level.
     */
    @Override
    public final void a(d.h.d.q event) {
        int REQUEST_VIDEO_SAVE;
        AddRalteRexActivity activity;
        REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        activity = this.activity;
        h_2.e(activity, "this$0");
        h_2.e(event, "event");
        activity.onPlaybackPaused();
        Log.e(activity.TAG, h_2.j("prepareVideoPathpause: ", event.a()));
    }

    public PausedListener(AddRalteRexActivity activity) {
        super();
        this.activity = activity;
    }
}
