package app.ui.ralterex;

import android.util.Log;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import d.h.d.j0;

import g.o.b.h_2;

/** Logs the position of seek events. */
public final class SeekingLogger implements d.h.d.q.a {
    public final AddRalteRexActivity activity;

    /**
     * Casts the event to j0.m_2, so an event of any other type throws ClassCastException.
     */
    @Override
    public final void a(d.h.d.q targetEvent) {
        AddRalteRexActivity activity;
        j0.m_2 event;
        activity = this.activity;
        event = (j0.m_2) targetEvent;
        int REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        h_2.e(activity, "this$0");
        // Written at error level under the activity's TAG.
        Log.e(activity.TAG, h_2.j("prepareVideoPathseeking: ", event.b));
    }

    public SeekingLogger(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
