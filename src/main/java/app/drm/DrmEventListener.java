/*
 * Forwards general DRM framework events to the shared dispatcher; unlike the error path, no
 * session state changes afterwards.
 */
package app.drm;

import android.drm.DrmEvent;
import android.drm.DrmManagerClient;

import app.playback.DrmSessionWrapper;

public final class DrmEventListener implements DrmManagerClient.OnEventListener {
    public final DrmEventDispatcher dispatcher;

    @Override
    public final void onEvent(DrmManagerClient client, DrmEvent event) {
        DrmEventDispatcher dispatcher = this.dispatcher;
        // Dispatch happens whether or not a callback is attached.
        dispatcher.dispatch(event);
        DrmEventDispatcher.EventCallback eventCallback = dispatcher.callback;
        // A null callback ends handling here; otherwise the cast requires a DrmSessionWrapper.
        if (eventCallback != null) {
            // The session wrapper does nothing further with plain events
            DrmSessionWrapper wrapper = (DrmSessionWrapper) eventCallback;
        }

    }

    public DrmEventListener(DrmEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
