package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.VideoShareActivity;

public final class VideoPrepareErrorListener implements d.h.d.q.a {
    /**
     * Holds no state, so one shared instance serves every registration.
     */
    public static final  VideoPrepareErrorListener instance = new     VideoPrepareErrorListener();

    @Override
    public final void a(d.h.d.q event) {
        // The cast has no check, so an event of another type throws ClassCastException.
        d.h.d.j0.e_2 error = (d.h.d.j0.e_2)event;
        String videoShareActivityTag = VideoShareActivity.TAG;
        StringBuilder builder = new StringBuilder("prepareVideoPatherror: ");
        builder.append(error.b);
        Log.e(videoShareActivityTag, builder.toString());
    }
}
