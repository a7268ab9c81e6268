package app.camera.duet;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import c.d.b.n2;
import c.d.d.c0;
import c.d.d.j0;
import c.d.d.m0;
import c.d.d.o0;
import c.d.d.q0;
import c.d.d.w0;
import c.d.d.x;
import c.d.d.y0;
import c.d.d.z0;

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
 * Starts a new recording when no event has arrived yet or the last one is z0.a. Otherwise it
 * pauses or resumes the active recording, and every known-state path also toggles playback.
 */
public final class CaptureButtonClickListener implements View.OnClickListener {
    public final DuetCamxFragment fragment;

    public CaptureButtonClickListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        DuetCamxFragment duetCamxFragment2 = DuetCamxFragment.NO_INSTANCE;
        q0.d_2 pendingState = q0.d_2.PENDING_RECORDING;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        z0 event = duetCamxFragment.recordingEvent;
        if (event == null || (event instanceof z0.a)) {
            duetCamxFragment.setControlsEnabled(false);
            Locale locale = Locale.getDefault();
            // The name has millisecond precision (videorecording-yyyy-MM-dd-HH-mm-ss-SSS.mp4), so
            // quick repeats still get distinct files.
            String fileName = "videorecording-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", locale).format(Long.valueOf(System.currentTimeMillis())) + ".mp4";
            File file = MediaFiles.scopedRecordDir;
            // Both folders are created on every API level; only the choice below depends on it.
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = MediaFiles.recordDir;
            if (!file2.exists()) {
                file2.mkdirs();
            }
            if (Build.VERSION.SDK_INT > 29) {
                duetCamxFragment.tempDuetFile = new File(file, fileName);
            } else {
                duetCamxFragment.tempDuetFile = new File(file2, fileName);
            }
            String tag = DuetCamxFragment.TAG;
            Log.e(tag, Intrinsics.stringPlus("videorecordingstartRecordingfilepath: ", duetCamxFragment.tempDuetFile.getAbsoluteFile()));
            File file3 = duetCamxFragment.tempDuetFile;
            Intrinsics.checkNotNull(file3);
            Long l = 0L;
            c.j.a.k(file3, "File can't be null.");
            String missing = "";
            if (l == null) {
                missing = " fileSizeLimit";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The output file is built with a size limit of 0.
            c0 fileOptions = new c0(file3, l.longValue(), null);
            j0 outputOptions = new j0(fileOptions);
            Intrinsics.checkNotNullExpressionValue(outputOptions, "Builder(tempFileVideoRecording!!).build()");
            w0<q0> videoCapture = duetCamxFragment.videoCapture;
            if (videoCapture == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoCapture");
                throw null;
            }
            q0 recorder = videoCapture.C();
            FragmentActivity requireActivity = duetCamxFragment.requireActivity();
            Objects.requireNonNull(recorder);
            c.j.a.k(outputOptions, "The OutputOptions cannot be null.");
            o0 pendingRecording = new o0(requireActivity, recorder, outputOptions);
            // Recorder callbacks run on the executor from cameraProviderLazy and go to
            // recordStateCallback. Both must be non-null before start.
            Executor executor = (Executor) duetCamxFragment.cameraProviderLazy.getValue();
            c.j.j.a<z0> eventListener = duetCamxFragment.recordStateCallback;
            c.j.a.k(executor, "CallbackExecutor can't be null.");
            c.j.a.k(eventListener, "Event listener can't be null");
            pendingRecording.e = executor;
            pendingRecording.d = eventListener;
            q0 recorder2 = pendingRecording.b;
            Objects.requireNonNull(recorder2);
            c.j.a.k(pendingRecording, "The given PendingRecording cannot be null.");
            long recordingId;
            int errorCode;
            Throwable error;
            q0.c_2 activeRecording;
            // Start a new recording on the recorder, depending on its current state
            synchronized (recorder2.l) {
                recordingId = recorder2.t + 1L;
                recorder2.t = recordingId;
                // An inactive recorder yields error code 4 with q0.g instead of starting.
                if (recorder2.q == y0.a.INACTIVE) {
                    error = q0.g;
                    errorCode = 4;
                    activeRecording = null;
                } else {
                    error = null;
                    errorCode = 0;
                    switch (recorder2.m.ordinal()) {
                        // These states queue the request as p and move to PENDING_RECORDING.
                        case 0:
                        case 6:
                        case 7:
                            recorder2.p = q0.c_2.a(pendingRecording, recordingId);
                            recorder2.w(pendingState);
                            activeRecording = null;
                            break;
                        // An existing p here ends in the "already in progress" exception below.
                        case 1:
                        case 2:
                            activeRecording = recorder2.p;
                            Objects.requireNonNull(activeRecording);
                            break;
                        // State 3 must have neither o_3 nor p. After queuing, c.d.d.a is handed to
                        // executor k.
                        case 3:
                            c.j.a.m(recorder2.o_3 == null && recorder2.p == null,
                                    "Expected recorder to be idle but a recording is either pending or in progress.");
                            recorder2.p = q0.c_2.a(pendingRecording, recordingId);
                            recorder2.w(pendingState);
                            recorder2.k.execute(new c.d.d.a(recorder2));
                            activeRecording = null;
                            break;
                        // o_3 is reported as active; when it is null, no exception follows.
                        case 4:
                        case 5:
                            activeRecording = recorder2.o_3;
                            break;
                        // State 8 reports r_2 with error code 7.
                        case 8:
                            error = recorder2.r_2;
                            errorCode = 7;
                            activeRecording = null;
                            break;
                        default:
                            activeRecording = null;
                            break;
                    }
                }
            }
            if (activeRecording != null) {
                throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
            }
            x recording;
            // With an error code, f() receives the request, code and cause, and the returned x
            // gets true as its last argument. Without one it gets false.
            if (errorCode != 0) {
                n2.b("Recorder", "Recording was started when the Recorder had encountered error " + error, null);
                recorder2.f(q0.c_2.a(pendingRecording, recordingId), errorCode, error);
                c.j.a.k(pendingRecording, "The given PendingRecording cannot be null.");
                q0 recorder3 = pendingRecording.b;
                m0 pendingOptions = pendingRecording.c_4;
                recording = new x(recorder3, recordingId, pendingOptions, true);
            } else {
                c.j.a.k(pendingRecording, "The given PendingRecording cannot be null.");
                q0 recorder3 = pendingRecording.b;
                m0 pendingOptions = pendingRecording.c_4;
                recording = new x(recorder3, recordingId, pendingOptions, false);
            }
            duetCamxFragment.activeScaleTask = recording;
            Log.i(tag, "Recording started");
            duetCamxFragment.togglePlayback();
        } else if (event instanceof z0.d_2) {
            // d_2 is the event the listener maps to RECORDING. d() is called on the active
            // recording, and the icon becomes the one used for PAUSE.
            x recording = duetCamxFragment.activeScaleTask;
            if (recording != null) {
                recording.d();
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, "videorecordingCameraclick: pause");
            CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(cameraBinding);
            cameraBinding.switchButton.setImageResource(2131230871);
        } else if (event instanceof z0.b_2) {
            x recording2 = duetCamxFragment.activeScaleTask;
            if (recording2 != null) {
                // Resume the paused recording
                if (recording2.c_4.get()) {
                    throw new IllegalStateException("The recording has been stopped.");
                }
                q0 owner = recording2.d;
                synchronized (owner.l) {
                    resume:
                    {
                        // Only a recording that is still p or o_3 is acted on; otherwise a message
                        // is logged and nothing throws.
                        if (q0.l(recording2, owner.p) || q0.l(recording2, owner.o_3)) {
                            int ordinal = owner.m.ordinal();
                            // Ordinal 5 returns to RECORDING and hands c.d.d.p with o_3 to
                            // executor k. Ordinal 2 returns to PENDING_RECORDING, 0 and 3 throw,
                            // and other states are left alone.
                            if (ordinal != 0) {
                                if (ordinal == 5) {
                                    owner.w(q0.d_2.RECORDING);
                                    q0.c_2 current = owner.o_3;
                                    owner.k.execute(new c.d.d.p(owner, current));
                                    break resume;
                                }
                                if (ordinal == 2) {
                                    owner.w(pendingState);
                                    break resume;
                                }
                                if (ordinal != 3) {
                                    break resume;
                                }
                            }
                            throw new IllegalStateException("Called resume() from invalid state: " + owner.m);
                        }
                        n2.a("Recorder", "resume() called on a recording that is no longer active: " + recording2.g, null);
                    }
                }
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingCameraclick: resume ", Double.valueOf(duetCamxFragment.savedProgress)));
            CameraBinding cameraBinding2 = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(cameraBinding2);
            cameraBinding2.switchButton.setImageResource(2131230872);
        } else if (event instanceof z0.c_2) {
            // c_2, the RESUME event, is handled like d_2.
            x recording3 = duetCamxFragment.activeScaleTask;
            if (recording3 != null) {
                recording3.d();
            }
            duetCamxFragment.togglePlayback();
            Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingCameraclick: pause with resume", duetCamxFragment.savedProgress));
            CameraBinding cameraBinding3 = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(cameraBinding3);
            cameraBinding3.switchButton.setImageResource(2131230871);
        } else {
            // Any other stored event is logged and ignored.
            String tag = DuetCamxFragment.TAG;
            StringBuilder builder = new StringBuilder("Unknown State (");
            z0 currentEvent = duetCamxFragment.recordingEvent;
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
