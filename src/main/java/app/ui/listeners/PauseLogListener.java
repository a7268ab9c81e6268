package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.MergeVideoActivity;

public final class PauseLogListener implements d.h.d.q.a {

    public final MergeVideoActivity activity;

    public PauseLogListener(MergeVideoActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void a(d.h.d.q event) {
        MergeVideoActivity self = activity;
        // Shows the play button so the user can resume, then logs the event at error level.
        self.showPlayButton();
        Log.e(MergeVideoActivity.TAG, "prepareVideoPathpause: " + event.a());
    }

}
