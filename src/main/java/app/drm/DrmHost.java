package app.drm;

import app.DrmLogger;

/**
 * Owner of the DRM set-up; its logger tags the DRM messages.
 */
public class DrmHost {
    public static final DrmLogger logger = new DrmLogger("DrmHost");
}
