/*
 * Supplies an ExoMediaDrm for Widevine playback, first asking the framework DRM to use security
 * level L3. If the framework instance can't be created, it logs the failure, retries once without
 * setting the level, and finally falls back to a dummy DRM.
 */
package app.drm;

import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.Objects;
import java.util.UUID;

public final class ForceL3DrmProvider implements ExoMediaDrm.Provider {
    public final DrmHost host;

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Fails fast with NullPointerException when the host is null.
        Objects.requireNonNull(host);
        ExoMediaDrm provider;
        try {
            // Built for the UUID stored in WidevineUuidHolder rather than the passed-in argument.
            FrameworkMediaDrm frameworkDrm = FrameworkMediaDrm.newInstance(WidevineUuidHolder.widevineUuid);
            provider = frameworkDrm;
            // The property is set after creation, on the instance already chosen for return.
            frameworkDrm.setPropertyString("securityLevel", "L3");
        } catch (UnsupportedDrmException unsupported) {
            Log.e(DrmHost.logger.tag, "ForceWidevineL3Playback failed due to " + unsupported.getMessage());
            // Retry without forcing L3; use a dummy DRM if that fails too
            UUID uuidInner = WidevineUuidHolder.widevineUuid;
            ExoMediaDrm fallback;
            try {
                fallback = FrameworkMediaDrm.newInstance(uuidInner);
            } catch (UnsupportedDrmException retryFailure) {
                Log.e("FrameworkMediaDrm",
                      "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuidInner + ".");
                // Never returns null: a DummyExoMediaDrm is returned when both attempts fail.
                fallback = new DummyExoMediaDrm();
            }

            return fallback;
        }

        return provider;
    }

    public ForceL3DrmProvider(DrmHost host) {
        this.host = host;
    }
}
