package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class SeekLogListener2 implements d.h.d.q.a {

    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final SeekLogListener2 INSTANCE = new SeekLogListener2();

    @Override
    public final void a(d.h.d.q event) {
        // The cast throws if any other event type arrives.
        d.h.d.j0.m_2 seek = (d.h.d.j0.m_2) event;

        Log.e(MergeVideoActivity.TAG, "prepareVideoPathseeking: " + seek.b);
    }
}
