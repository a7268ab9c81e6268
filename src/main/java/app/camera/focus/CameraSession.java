package app.camera.focus;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import com.pribelio.views.CameraView;

import java.io.IOException;
import java.util.List;

import app.ui.duet.DuetRecordFragment;

/**
 * One opened legacy camera (android.hardware.Camera) with its preview and a MediaRecorder that
 * records video into the file set by setFileName. CameraView keeps one session and reaches it as
 * its camera implementation, its camera helper and its flash checker.
 */
public class CameraSession extends CameraControllerImpl {

    public static final String TAG = "CameraSession";

    /** While true, AutoFocusListener takes no picture. */
    public boolean busy;
    public Camera camera;
    public MediaRecorder mediaRecorder;
    public CameraView previewView;
    public DuetRecordFragment callback;
    public int cameraId;
    public int orientation;
    public int maxDurationMs;
    public String fileName;
    public boolean recording, paused, flashOn;

    /**
     * One object for both the shutter and the JPEG slot of Camera.takePicture. The preview stops
     * once a picture is taken, so it is started again.
     */
    public static PictureCallbacks createPictureCallback() {
        return new PictureCallbacks();
    }

    public static final class PictureCallbacks implements Camera.ShutterCallback, Camera.PictureCallback {
        @Override
        public void onShutter() {
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            camera.startPreview();
        }
    }

    /** Opens the camera set by setCameraId. */
    @Override
    public void prepare() {
        camera = Camera.open(cameraId);
    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    @Override
    public Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    @Override
    public void setPreviewView(CameraView cameraView) {
        previewView = cameraView;
        try {
            camera.setPreviewDisplay(cameraView.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay", e);
        }
    }

    @Override
    public void setCallback(DuetRecordFragment callback) {
        this.callback = callback;
    }

    @Override
    public void startPreview() {
        camera.startPreview();
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public void setOrientation(int cameraOrientation) {
        orientation = cameraOrientation;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * Records the camera (and the microphone) into fileName as H.264/AAC MP4. When maxDurationMs
     * is set, the recorder reports MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to the preview view.
     */
    @Override
    public void startRecording() {
        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncodingBitRate(4_000_000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setOrientationHint(orientation);
        if (maxDurationMs > 0) {
            mediaRecorder.setMaxDuration(maxDurationMs);
        }
        mediaRecorder.setOutputFile(fileName);
        mediaRecorder.setPreviewDisplay(previewView.getHolder().getSurface());
        mediaRecorder.setOnInfoListener(previewView);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "MediaRecorder.prepare", e);
            releaseRecorder();
            return;
        }
        mediaRecorder.start();
        recording = true;
        paused = false;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pauseRecording() {
        if (recording && !paused) {
            mediaRecorder.pause();
            paused = true;
        }
    }

    @Override
    public void resumeRecording() {
        if (recording && paused) {
            mediaRecorder.resume();
            paused = false;
        }
    }

    /** Stops and finalises the file. A recording too short to hold a frame leaves no valid file. */
    @Override
    public void stopRecording() {
        if (!recording) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "MediaRecorder.stop", e);
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        recording = false;
        paused = false;
        camera.lock();
    }

    /** The flash mode the duet uses: the torch, which stays lit while recording. */
    @Override
    public String getFlashMode() {
        return Camera.Parameters.FLASH_MODE_TORCH;
    }

    public boolean isSupported(String flashMode) {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(flashMode);
    }

    public boolean hasFlash() {
        return camera != null && isSupported(getFlashMode());
    }

    @Override
    public boolean isFlashOn() {
        return flashOn;
    }

    @Override
    public void setFlash(boolean enable) {
        flashOn = enable && hasFlash();
        if (camera != null && hasFlash()) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** Releases the camera; nothing happens when it is already closed. */
    public void close() {
        releaseCamera();
    }

    @Override
    public void releaseCamera() {
        stopRecording();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
