package com.pribelio.views;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.camera.focus.CameraSession;
import app.camera2.CameraController;
import app.security.MediaFiles;
import app.ui.duet.DuetRecordFragment;

/**
 * The legacy duet's camera preview. It opens the back or front camera when its surface is
 * created, records into a new file on toggleRecording, pauses and resumes on the handler messages
 * 14000 and 15000, keeps the elapsed-time label, and plays the fragment's guide video along.
 * When the recording reaches the guide's length it broadcasts "Video Completed".
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener,
        MediaRecorder.OnInfoListener {

    public static final int MSG_PAUSE = 14000;
    public static final int MSG_RESUME = 15000;
    private static final int MSG_TICK = 1;

    /** The one camera session, under the names its callers use. */
    public CameraSession cameraHelper;
    public CameraSession flashChecker;

    public boolean backCamera = true;
    public SensorManager sensorManager;
    public DuetRecordFragment duetFragment;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private final AudioManager audioManager;
    private WindowManager windowManager;
    private ImageButton flashButton;
    private CustomTextView timeElapsedText;
    private int videoLength;
    private boolean switching;
    private String mediaPath;
    private long elapsedMs;
    private int deviceOrientation;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraHelper = new CameraSession();
        flashChecker = cameraHelper;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /** Opens the back or front camera (as backCamera says) and starts its preview. */
    public void openCamera() {
        cameraHelper.setCameraId(findCamera(backCamera));
        cameraHelper.setCallback(duetFragment);
        cameraHelper.prepare();
        cameraHelper.setPreviewView(this);
        cameraHelper.startPreview();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        switching = false;
        if (flashButton != null) {
            flashButton.setVisibility(cameraHelper.hasFlash() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static int findCamera(boolean back) {
        int facing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Ends a running recording and releases the camera. */
    public void closeCamera() {
        if (cameraHelper.isRecording()) {
            stopRecording(false);
        }
        sensorManager.unregisterListener(this);
        cameraHelper.releaseCamera();
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    /** Marks a camera switch in progress; openCamera clears it. */
    public void setSwitch(boolean switching) {
        this.switching = switching;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setFlashButton(ImageButton flashButton) {
        this.flashButton = flashButton;
    }

    public void setFragmentInstance(DuetRecordFragment fragment) {
        duetFragment = fragment;
        cameraHelper.setCallback(fragment);
    }

    public CameraController getCameraImplementation() {
        return cameraHelper;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public boolean isFlashOn() {
        return cameraHelper.isFlashOn();
    }

    public void setFlashEnabled(boolean enabled) {
        cameraHelper.setFlash(enabled);
    }

    public void setTimeElapsedText(CustomTextView timeElapsedText) {
        this.timeElapsedText = timeElapsedText;
    }

    /** The recording length in seconds (the guide video's); 0 records without a limit. */
    public void setVideoLength(int seconds) {
        videoLength = seconds;
    }

    /** The file of the current or last recording, or null before the first one. */
    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * Starts a recording, or stops the running one. storageRemoved tells that the storage went
     * away, so the stopped file is not offered for the duet.
     */
    public void toggleRecording(boolean storageRemoved) {
        if (cameraHelper.isRecording()) {
            stopRecording(storageRemoved);
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        File dir = Build.VERSION.SDK_INT > 29 ? MediaFiles.scopedRecordDir : MediaFiles.recordDir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mediaPath = new File(dir, "duet-" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4")
                .getAbsolutePath();
        cameraHelper.setFileName(mediaPath);
        cameraHelper.setOrientation(orientationHint());
        cameraHelper.maxDurationMs = videoLength * 1000;
        // The guide video plays while recording; the music stream is muted so the microphone
        // does not record it (handleStorageChange unmutes it).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
        cameraHelper.startRecording();
        elapsedMs = 0;
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        duetFragment.videoView.seekTo(0);
        duetFragment.videoView.start();
        duetFragment.isPaused = false;
    }

    private void stopRecording(boolean storageRemoved) {
        cameraHelper.stopRecording();
        handler.removeMessages(MSG_TICK);
        duetFragment.pauseVideo();
        if (!storageRemoved) {
            duetFragment.applyLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAUSE:
                cameraHelper.pauseRecording();
                handler.removeMessages(MSG_TICK);
                return true;
            case MSG_RESUME:
                cameraHelper.resumeRecording();
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                return true;
            case MSG_TICK:
                elapsedMs += 1000;
                if (timeElapsedText != null) {
                    timeElapsedText.setText(MediaFiles.formatTime(elapsedMs));
                }
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                return true;
            default:
                return false;
        }
    }

    /** The recorder reached the guide's length: the recording is complete. */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            getContext().sendBroadcast(new Intent("Video Completed"));
        }
    }

    private int orientationHint() {
        Camera.CameraInfo info = cameraHelper.getCameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - deviceOrientation + 360) % 360;
        }
        return (info.orientation + deviceOrientation) % 360;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        if (Math.abs(x) > Math.abs(y)) {
            deviceOrientation = x > 0 ? 270 : 90;
        } else {
            deviceOrientation = y > 0 ? 0 : 180;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
