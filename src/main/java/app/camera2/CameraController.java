package app.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.pribelio.views.CameraView;

import app.ui.duet.DuetRecordFragment;

/**
 * Camera contract built on the legacy android.hardware.Camera types, as getCameraInfo and
 * setPreviewTexture show.
 */
public interface CameraController {

    void configure(boolean isVideo, Context context);

    void prepare();

    /**
     * Starts video recording
     */
    void startRecording();

    boolean isRecording();

    void stopRecording();

    String getOutputDir();

    /**
     * Set the camera preview UI element
     */
    void setPreviewView(CameraView cameraView);

    int[] getPreviewSizes();

    /**
     * Start the preview
     */
    void startPreview();

    /**
     * Set the orientation of the video/picture
     */
    void setOrientation(int cameraOrientation);

    boolean isSupportedFlashMode(int rearFlashMode);

    String getFlashMode();

    String getWhiteBalance();

    String getFocusMode();

    boolean isPaused();

    void resumeRecording();

    void pauseRecording();

    void switchCamera();

    boolean isFlashOn();

    void setFlash(boolean enable);

    /**
     * Start focusing the camera
     */
    void startFocus();

    void setAutoFocus(boolean autoFocus);

    /**
     * Cancel the focus setting progress
     */
    void cancelFocus();

    /**
     * @return Returns true if the format is supported
     */
    boolean supportsFormat(String format);

    /**
     * Release the camera
     */
    void releaseCamera();

    /**
     * The callback type is the duet recording fragment itself, so implementations are bound to
     * that screen.
     */
    void setCallback(DuetRecordFragment callback);

    /**
     * Set the zoom on the camera
     *
     * @param zoom Zoom amount
     */
    void setZoom(int zoom);

    /**
     * Set the video name
     *
     * @param fileName Name of the file
     */
    void setFileName(String fileName);

    /**
     * Get a video name
     */
    String getFileName();

    String getProfileName();

    int getCameraId();

    void setCameraId(int cameraId);

    int getDisplayRotation();

    void setPreviewTexture(SurfaceTexture texture);

    Camera.CameraInfo getCameraInfo();

    /**
     * The boolean return reports whether the named focus mode was applied.
     */
    boolean trySetFocusMode(String focusMode);

    void takePicture();

    void stopPreview();
}
