package app.drm;

import android.util.Log;

import d.h.a.a.k2.d0;
import d.h.a.a.k2.g0;
import d.h.a.a.k2.i0;
import d.h.a.a.k2.n0;
import app.playback.WidevineConstants;

import java.util.Objects;
import java.util.UUID;

public final class ForceL3DrmProvider implements g0.c_2 {
    public final DrmHost host;

    @Override
    public final g0 acquireExoMediaDrm(UUID uuid) {
        // Throws NullPointerException when no host was given, before any DRM instance is created.
        Objects.requireNonNull(host);
        g0 provider;
        try {
            i0 frameworkDrm = i0.b(WidevineConstants.widevineUuid);
            provider = frameworkDrm;
            // The provider is already assigned, so the L3 request applies to the instance that is
            // returned.
            frameworkDrm.c_4.setPropertyString("securityLevel", "L3");
        } catch (n0 unsupported) {
            Log.e(DrmHost.logger.tag, "ForceWidevineL3Playback failed due to " + unsupported.getMessage());
            // Retry without forcing L3; use a dummy DRM if that fails too
            UUID uuidInner = WidevineConstants.widevineUuid;
            g0 fallback;
            try {
                // Same Widevine uuid, retried without the L3 request.
                fallback = i0.b(uuidInner);
            } catch (n0 retryFailure) {
                Log.e("FrameworkMediaDrm",
                      "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuidInner + ".");
                // Never returns null: d0 is returned when both attempts fail.
                fallback = new d0();
            }

            return fallback;
        }

        return provider;
    }

    public ForceL3DrmProvider(DrmHost host) {
        this.host = host;
    }
}
