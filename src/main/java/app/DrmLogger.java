package app;

/**
 * The log tag of a DRM helper.
 */
public final class DrmLogger {

    public final String tag;

    public DrmLogger(String tag) {
        this.tag = tag;
    }
}
