/*
 * Implements every CameraController operation as a no-op: each void method does nothing, and each
 * query returns a fixed default such as false, 0, null or an empty array. It holds no state, so
 * setters such as setFileName, setCameraId or setFlash have no effect on the matching getters,
 * which keep returning null, 0 or false. No call order is required.
 */
package app.camera.focus;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.pribelio.views.CameraView;

import app.camera2.CameraController;
import app.ui.duet.DuetRecordFragment;

public class CameraControllerImpl implements CameraController {

    @Override
    public void configure(boolean isVideo, Context context) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void startRecording() {

    }

    /**
     * Always false, even after startRecording, since no recording state is kept.
     */
    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void stopRecording() {

    }

    @Override
    public String getOutputDir() {
        return null;
    }

    @Override
    public void setPreviewView(CameraView cameraView) {

    }

    /**
     * Returns a zero-length array rather than null, so a loop over the result runs zero times
     * instead of throwing.
     */
    @Override
    public int[] getPreviewSizes() {
        return new int[0];
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void setOrientation(int cameraOrientation) {

    }

    @Override
    public boolean isSupportedFlashMode(int rearFlashMode) {
        return false;
    }

    @Override
    public String getFlashMode() {
        return null;
    }

    @Override
    public String getWhiteBalance() {
        return null;
    }

    @Override
    public String getFocusMode() {
        return null;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void resumeRecording() {

    }

    @Override
    public void pauseRecording() {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public boolean isFlashOn() {
        return false;
    }

    @Override
    public void setFlash(boolean enable) {

    }

    @Override
    public void startFocus() {

    }

    @Override
    public void setAutoFocus(boolean autoFocus) {

    }

    @Override
    public void cancelFocus() {

    }

    /**
     * Every format, including null, is reported as unsupported.
     */
    @Override
    public boolean supportsFormat(String format) {
        return false;
    }

    @Override
    public void releaseCamera() {

    }

    @Override
    public void setCallback(DuetRecordFragment callback) {

    }

    @Override
    public void setZoom(int zoom) {

    }

    @Override
    public void setFileName(String fileName) {

    }

    /**
     * Stays null even after setFileName, because the name is not stored.
     */
    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getProfileName() {
        return null;
    }

    /**
     * Always 0, whatever was passed to setCameraId or switchCamera.
     */
    @Override
    public int getCameraId() {
        return 0;
    }

    @Override
    public void setCameraId(int cameraId) {

    }

    @Override
    public int getDisplayRotation() {
        return 0;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {

    }

    /**
     * Returns null, so callers reading fields of the result must check for null first.
     */
    @Override
    public Camera.CameraInfo getCameraInfo() {
        return null;
    }

    /**
     * Returns false for any requested mode, and getFocusMode stays null.
     */
    @Override
    public boolean trySetFocusMode(String focusMode) {
        return false;
    }

    @Override
    public void takePicture() {

    }

    @Override
    public void stopPreview() {

    }
}
