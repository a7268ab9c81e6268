package app.playback;

import app.DrmStates;

/**
 * A DRM session and its state.
 */
public class DrmSession {

    public DrmStates.State state;

    public void setState(DrmStates.State state) {
        this.state = state;
    }
}
