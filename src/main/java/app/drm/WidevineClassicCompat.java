/*
 * Holds one shared logger for Widevine classic compatibility code.
 */
package app.drm;

import app.DrmLogger;

public class WidevineClassicCompat {
    public static final DrmLogger logger = new DrmLogger("WidevineClassicCompat");
}
