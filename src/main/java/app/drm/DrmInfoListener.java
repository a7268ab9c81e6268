/*
 * Forwards DRM framework info events to the shared dispatcher without changing any session state,
 * in the same way as the plain event listener.
 */
package app.drm;

import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;

import app.playback.DrmSessionWrapper;

public final class DrmInfoListener implements DrmManagerClient.OnInfoListener {
    public final DrmEventDispatcher dispatcher;

    @Override
    public final void onInfo(DrmManagerClient client, DrmInfoEvent event) {
        DrmEventDispatcher dispatcher = this.dispatcher;
        // Dispatch happens whether or not a callback is attached.
        dispatcher.dispatch(event);
        DrmEventDispatcher.EventCallback eventCallback = dispatcher.callback;
        // A null callback ends handling here; otherwise the cast requires a DrmSessionWrapper.
        if (eventCallback != null) {
            // The session wrapper does nothing further with info events
            DrmSessionWrapper wrapper = (DrmSessionWrapper) eventCallback;
        }

    }

    public DrmInfoListener(DrmEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
