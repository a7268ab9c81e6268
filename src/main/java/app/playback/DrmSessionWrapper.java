package app.playback;

import app.drm.DrmEventDispatcher;

/**
 * Connects a DrmSession to the dispatcher of its events.
 */
public final class DrmSessionWrapper implements DrmEventDispatcher.EventCallback {

    public final DrmSession session;

    public DrmSessionWrapper(DrmSession session) {
        this.session = session;
    }
}
