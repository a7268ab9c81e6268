/*
 * Forwards DRM framework error events to the shared dispatcher, then moves the dispatcher's
 * attached session into the ERROR state when a callback is set.
 */
package app.drm;

import android.drm.DrmErrorEvent;
import android.drm.DrmManagerClient;

import app.DrmStates;
import app.playback.DrmSession;
import app.playback.DrmSessionWrapper;

public final class DrmErrorListener implements DrmManagerClient.OnErrorListener {
    public final DrmEventDispatcher dispatcher;

    @Override
    public final void onError(DrmManagerClient client, DrmErrorEvent event) {
        DrmEventDispatcher dispatcher = this.dispatcher;
        dispatcher.dispatch(event);
        DrmEventDispatcher.EventCallback eventCallback = dispatcher.callback;
        if (eventCallback != null) {
            // The callback must be a DrmSessionWrapper, or this cast throws ClassCastException.
            DrmSession session = ((DrmSessionWrapper) eventCallback).session;
            DrmStates.State error = DrmStates.State.ERROR;
            // Skips setState when the session is already in ERROR, so repeated errors don't set it
            // again.
            if (!error.equals(session.state)) {
                session.setState(error);
            }
        }
    }

    public DrmErrorListener(DrmEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
