/*
 * Turns taps on the duet capture button into CameraX recording calls. It picks the action from
 * recordingEvent, the last state-change event stored on the fragment. A new recording writes to a
 * timestamped .mp4 whose path goes into tempDuetFile, and DuetProcessClickListener later reads
 * that path. The Recording is kept in currentRecording so later taps can pause or resume it.
 * Recorder events go to recordStateCallback, and the next tap depends on the event stored there.
 * Every branch that acts also calls togglePlayback on the fragment.
 */
package app.camera.duet;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.binding.CameraBinding;
import app.security.MediaFiles;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Starts a new recording when no event has arrived yet or the last one is a Finalize. Otherwise it
 * pauses or resumes the active recording, and every known-state path also toggles playback.
 */
public final class CaptureButtonClickListener implements View.OnClickListener {
    /**
     * This is the fragment whose shared recording fields this listener reads and writes on each
     * tap.
     */
    public final DuetCamxFragment fragment;

    public CaptureButtonClickListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        VideoRecordEvent event = duetCamxFragment.recordingEvent;
        // A null event means no recorder event has been stored yet. A Finalize means the previous
        // recording has ended. Both cases start a fresh recording.
        if (event == null || (event instanceof VideoRecordEvent.Finalize)) {
            // Controls stay disabled until the Finalize handling in RecordingEventListener calls
            // setControlsEnabled(true).
            duetCamxFragment.setControlsEnabled(false);
            Locale locale = Locale.getDefault();
            // The name uses the current time down to milliseconds in the default locale. Two taps
            // in the same second therefore still get different names.
            String fileName = "videorecording-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", locale).format(Long.valueOf(System.currentTimeMillis())) + ".mp4";
            File scopedRecordFolder = MediaFiles.scopedRecordDir;
            // Both folders are created when missing, even though only one of them receives the
            // file. mkdirs also creates any missing parent folders.
            if (!scopedRecordFolder.exists()) {
                scopedRecordFolder.mkdirs();
            }
            File recordFolder = MediaFiles.recordDir;
            if (!recordFolder.exists()) {
                recordFolder.mkdirs();
            }
            // Above API 29 (Android 10) the file goes into the scoped folder. Otherwise it goes
            // into the plain record folder.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                duetCamxFragment.tempDuetFile = new File(scopedRecordFolder, fileName);
            } else {
                duetCamxFragment.tempDuetFile = new File(recordFolder, fileName);
            }
            String tag = DuetCamxFragment.TAG;
            Log.e(tag, Intrinsics.stringPlus("videorecordingstartRecordingfilepath: ", duetCamxFragment.tempDuetFile.getAbsoluteFile()));
            File recordingFile = duetCamxFragment.tempDuetFile;
            Intrinsics.checkNotNull(recordingFile);
            FileOutputOptions outputOptions = new FileOutputOptions.Builder(recordingFile).build();
            Intrinsics.checkNotNullExpressionValue(outputOptions, "Builder(tempFileVideoRecording!!).build()");
            VideoCapture<Recorder> videoCapture = duetCamxFragment.videoCapture;
            // An unset videoCapture raises Kotlin's uninitialized-property exception before any
            // recording is prepared. Controls are already disabled at that point.
            if (videoCapture == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoCapture");
                throw null;
            }
            Recorder recorder = videoCapture.getOutput();
            FragmentActivity requireActivity = duetCamxFragment.requireActivity();
            Objects.requireNonNull(recorder);
            PendingRecording pendingRecording = recorder.prepareRecording(requireActivity, outputOptions);
            // Recorder callbacks run on the executor from mainExecutorLazy and go to
            // recordStateCallback. Both must be non-null before start.
            Executor executor = (Executor) duetCamxFragment.mainExecutorLazy.getValue();
            Consumer<VideoRecordEvent> eventListener = duetCamxFragment.recordStateCallback;
            // Start a new recording on the recorder, depending on its current state
            Recording recording = pendingRecording.start(executor, eventListener);
            // The pause and resume branches below use this stored recording. So does the
            // length-based auto-stop in RecordingEventListener, which clears the field again.
            duetCamxFragment.currentRecording = recording;
            Log.i(tag, "Recording started");
            duetCamxFragment.togglePlayback();
        } else if (event instanceof VideoRecordEvent.Start) {
            // Start is the event the listener maps to RECORDING. The active recording is
            // paused, and the icon becomes the one used for PAUSE.
            Recording recording = duetCamxFragment.currentRecording;
            // With no stored recording the pause is skipped, but playback still toggles and the
            // icon still changes.
            if (recording != null) {
                recording.pause();
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, "videorecordingCameraclick: pause");
            CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(cameraBinding);
            cameraBinding.switchButton.setImageResource(2131230871);
        } else if (event instanceof VideoRecordEvent.Pause) {
            Recording recordingToResume = duetCamxFragment.currentRecording;
            if (recordingToResume != null) {
                // Resume the paused recording
                recordingToResume.resume();
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingCameraclick: resume ", Double.valueOf(duetCamxFragment.savedProgress)));
            CameraBinding resumeIconBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(resumeIconBinding);
            resumeIconBinding.switchButton.setImageResource(2131230872);
        } else if (event instanceof VideoRecordEvent.Resume) {
            // Resume, the RESUME event, is handled like Start.
            Recording recordingToPause = duetCamxFragment.currentRecording;
            if (recordingToPause != null) {
                recordingToPause.pause();
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingCameraclick: pause with resume", duetCamxFragment.savedProgress));
            CameraBinding pauseIconBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(pauseIconBinding);
            pauseIconBinding.switchButton.setImageResource(2131230871);
        } else {
            // Any other event type is only logged. No state changes and playback is not toggled.
            String tag = DuetCamxFragment.TAG;
            StringBuilder builder = new StringBuilder("Unknown State (");
            VideoRecordEvent currentEvent = duetCamxFragment.recordingEvent;
            if (currentEvent != null) {
                builder.append(currentEvent);
                builder.append(") when Capture Button is pressed ");
                Log.e(tag, builder.toString());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recordingState");
            throw null;
        }
    }
}
