/*
 * Auto-focus callback tied to one CameraSession that, when focusing ends, takes a picture through
 * that session's camera unless its busy flag is set.
 */
package app.camera.focus;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final CameraSession owner;

    public AutoFocusListener(CameraSession owner) {
        this.owner = owner;
    }

    // Takes the picture once focusing has finished, unless the owner is busy
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // Runs whether focusing succeeded or failed.
        if(!this.owner.busy) {
            try {
                this.owner.camera.takePicture(CameraSession.createPictureCallback(), null, null, CameraSession.createPictureCallback());
            } catch (RuntimeException e) {
            }

        }
    }
}
