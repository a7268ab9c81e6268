package app;

/**
 * States of a DRM session.
 */
public final class DrmStates {

    public enum State {
        ERROR
    }

    private DrmStates() {
    }
}
