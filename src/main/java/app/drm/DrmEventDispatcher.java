package app.drm;

import android.drm.DrmEvent;
import android.util.Log;

/**
 * Receives every event of a DrmManagerClient; callback is the session the events belong to.
 */
public final class DrmEventDispatcher {

    public interface EventCallback {
    }

    public EventCallback callback;

    public void dispatch(DrmEvent event) {
        Log.d(DrmHost.logger.tag, "DRM event " + event.getType() + ": " + event.getMessage());
    }
}
