/*
 * Shares one Widevine UUID across threads; it stays null until assigned.
 */
package app.drm;

import java.util.UUID;

public class WidevineUuidHolder {
    public static volatile UUID widevineUuid;
}
