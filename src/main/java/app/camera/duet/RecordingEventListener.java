/*
 * Runs once for each CameraX recorder event. State-change events are stored in recordingEvent,
 * where CaptureButtonClickListener reads them. Each such event sets its timer text or icon and is
 * passed to updateRecordingUi as a RecordingState. Then the event's RecordingStats become the
 * elapsed-time label, savedProgress and the seek bar position. When whole elapsed seconds reach
 * guideLengthSeconds, the active recording is stopped, which leads to a Finalize event. That
 * Finalize restores the card, the capture button and the controls.
 */
package app.camera.duet;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.binding.CameraBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

/**
 * Receives recorder events and keeps the timer, icons and seek bar in step with them. It reopens
 * the controls once a Finalize event arrives.
 */
public final class RecordingEventListener implements Consumer<VideoRecordEvent> {
    /**
     * This is the fragment whose binding and recording fields every event updates.
     */
    public final DuetCamxFragment fragment;

    public RecordingEventListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void accept(VideoRecordEvent obj) {
        // Each known-event branch sets this value and passes it straight to updateRecordingUi.
        DuetCamxFragment.RecordingState recordingState;
        DuetCamxFragment duetCamxFragment = this.fragment;
        VideoRecordEvent event = obj;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        // Status events never replace recordingEvent, so the capture button always sees the last
        // state-change event. Their label also comes from that stored event.
        boolean isStatusEvent = event instanceof VideoRecordEvent.Status;
        if (!isStatusEvent) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            duetCamxFragment.recordingEvent = event;
        }
        String stateName = isStatusEvent ? duetCamxFragment.stateName(duetCamxFragment.recordingEvent) : duetCamxFragment.stateName(event);
        // An unknown event skips the progress update below
        updateProgress:
        {
            if (!isStatusEvent) {
                // Start sets the timer to START_TIME. The stats code below then replaces that text
                // with the elapsed label for this same event.
                if (event instanceof VideoRecordEvent.Start) {
                    CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(cameraBinding);
                    cameraBinding.timerText.setVisibility(View.VISIBLE);
                    CameraBinding startLabelBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(startLabelBinding);
                    startLabelBinding.timerText.setText(R.string.START_TIME);
                    Log.e(DuetCamxFragment.TAG, "videorecordingupdateUI: VideoRecordingStart");
                    recordingState = DuetCamxFragment.RecordingState.RECORDING;
                    duetCamxFragment.stateName(event);
                    duetCamxFragment.updateRecordingUi(recordingState);
                } else if (event instanceof VideoRecordEvent.Finalize) {
                    CameraBinding finalizeTimerBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(finalizeTimerBinding);
                    finalizeTimerBinding.timerText.setVisibility(View.VISIBLE);
                    CameraBinding finalizeLabelBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(finalizeLabelBinding);
                    finalizeLabelBinding.timerText.setText(R.string.completed_Duet);
                    Log.e(DuetCamxFragment.TAG, "videorecordingupdateUI: VideoRecordingEnd");
                    recordingState = DuetCamxFragment.RecordingState.FINALIZED;
                    duetCamxFragment.stateName(event);
                    duetCamxFragment.updateRecordingUi(recordingState);
                } else if (event instanceof VideoRecordEvent.Pause) {
                    // Pause is handled as PAUSE and Resume as RESUME, the same mapping the capture
                    // button relies on.
                    CameraBinding pauseIconBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(pauseIconBinding);
                    pauseIconBinding.switchButton.setImageResource(2131230871);
                    recordingState = DuetCamxFragment.RecordingState.PAUSE;
                    duetCamxFragment.stateName(event);
                    duetCamxFragment.updateRecordingUi(recordingState);
                    Log.e(DuetCamxFragment.TAG, "videorecordingupdateUI: VideoRecordingPause");
                } else if (event instanceof VideoRecordEvent.Resume) {
                    CameraBinding resumeIconBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(resumeIconBinding);
                    resumeIconBinding.switchButton.setImageResource(2131230872);
                    recordingState = DuetCamxFragment.RecordingState.RESUME;
                    duetCamxFragment.stateName(event);
                    duetCamxFragment.updateRecordingUi(recordingState);
                    Log.e(DuetCamxFragment.TAG, "videorecordingupdateUI: VideoRecordingResume");
                } else {
                    Log.e(DuetCamxFragment.TAG, "videorecordingError(Unknown Event) from Recorder");
                    // An unknown event skips the timer update but still reaches the Finalize check
                    // below, which is false for it.
                    break updateProgress;
                }
            }
            // Status events skip the branches above and come straight here, so their stats drive
            // the running timer between state changes.
            RecordingStats stats = event.getRecordingStats();
            Intrinsics.checkNotNullExpressionValue(stats, "event.recordingStats");
            // Recorded bytes divided by 1000 in integer division. For example, 2,345,678 becomes 2345
            // in the "KB" label.
            long sizeKb = stats.getNumBytesRecorded() / 1000;
            // The duration, in nanoseconds, is truncated to whole seconds, so positionMs is always a
            // multiple of 1000. For example, 2.7 s gives 2000.
            long seconds = TimeUnit.NANOSECONDS.toSeconds(stats.getRecordedDurationNanos());
            int positionMs = (int) (seconds * 1000);
            // Worked example: 3725 seconds gives hours 3725 / 3600 = 1, minutes (3725 / 60) % 60 =
            // 2 and seconds 5. Minutes wrap at 60 because hours are shown separately.
            int totalSeconds = positionMs / 1000;
            int remainingSeconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            // A new Formatter is made per event, so toString returns only the one label written to
            // it.
            Formatter formatter = new Formatter();
            // With any hours the label is H:MM:SS, for example 1:02:05. Otherwise it is MM:SS, so
            // 62 seconds gives 01:02.
            if (hours > 0) {
                String longTimeLabel = formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(remainingSeconds)).toString();
                Intrinsics.checkNotNullExpressionValue(longTimeLabel, "timeFormatter.format(\"%d…utes, seconds).toString()");
                duetCamxFragment.elapsedTimeLabel = longTimeLabel;
            } else {
                String shortTimeLabel = formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(remainingSeconds)).toString();
                Intrinsics.checkNotNullExpressionValue(shortTimeLabel, "timeFormatter.format(\"%0…utes, seconds).toString()");
                duetCamxFragment.elapsedTimeLabel = shortTimeLabel;
            }
            // This message is used only for logging. The seconds in it are whole seconds.
            String message = stateName + ": recorded " + sizeKb + "KB, in " + seconds + "second";
            CameraBinding timerCheckBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(timerCheckBinding);
            // The timer is made visible before its text changes.
            if (timerCheckBinding.timerText.getVisibility() == View.INVISIBLE) {
                CameraBinding timerShowBinding = duetCamxFragment.duetViewsBinding;
                Intrinsics.checkNotNull(timerShowBinding);
                timerShowBinding.timerText.setVisibility(View.VISIBLE);
            }
            CameraBinding timerLabelBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(timerLabelBinding);
            timerLabelBinding.timerText.setText(duetCamxFragment.elapsedTimeLabel);
            Log.e(DuetCamxFragment.TAG, "videorecordingcurrentposupdateUI: " + positionMs);
            // savedProgress and the seek bar receive the same millisecond value.
            duetCamxFragment.savedProgress = (double) positionMs;
            CameraBinding progressBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(progressBinding);
            progressBinding.zoomBar.setProgress(positionMs);
            // Only a Finalize carries output results, so the saved location is added to the
            // message just for it.
            if (event instanceof VideoRecordEvent.Finalize) {
                message = message + "\nFile saved to: " + ((VideoRecordEvent.Finalize) event).getOutputResults().getOutputUri();
                Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingupdateUI: ", message));
            }
            // guideLengthSeconds is compared with whole elapsed seconds here. On a match, with a
            // recording active and the stored event not a Finalize, it is stopped, saved progress
            // resets and currentRecording is cleared.
            if (duetCamxFragment.guideLengthSeconds == seconds) {
                Recording recording = duetCamxFragment.currentRecording;
                // After the stop, currentRecording is null. Further events that still report the
                // same second take the else branch and only log.
                if (recording != null && !(duetCamxFragment.recordingEvent instanceof VideoRecordEvent.Finalize)) {
                    recording.stop();
                    duetCamxFragment.savedProgress = 0.0d;
                    duetCamxFragment.currentRecording = null;
                    CameraBinding stopIconBinding = duetCamxFragment.duetViewsBinding;
                    Intrinsics.checkNotNull(stopIconBinding);
                    stopIconBinding.switchButton.setImageResource(2131230871);
                    Log.i(DuetCamxFragment.TAG, Intrinsics.stringPlus("recording event: ", message));
                } else {
                    Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingmetadatafinalize: ", Long.valueOf(duetCamxFragment.videoDurationMs)));
                    Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("videorecordingcurrentfinalize: ", Double.valueOf(duetCamxFragment.savedProgress)));
                }
            } else {
                Log.i(DuetCamxFragment.TAG, Intrinsics.stringPlus("recording event: ", message));
            }
        }
        // After a Finalize, the preview card and capture button return, the seek bar jumps to the video
        // view's duration, and controls are enabled again.
        boolean isFinalize = event instanceof VideoRecordEvent.Finalize;
        if (isFinalize) {
            if (isFinalize) {
                CameraBinding cardBinding = duetCamxFragment.duetViewsBinding;
                Intrinsics.checkNotNull(cardBinding);
                cardBinding.cardView.setVisibility(View.VISIBLE);
                CameraBinding captureButtonBinding = duetCamxFragment.duetViewsBinding;
                Intrinsics.checkNotNull(captureButtonBinding);
                captureButtonBinding.captureButton.setVisibility(View.VISIBLE);
            }
            CameraBinding zoomBarBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(zoomBarBinding);
            SeekBar seekBar = zoomBarBinding.zoomBar;
            CameraBinding videoViewBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(videoViewBinding);
            // VideoView.getDuration is in milliseconds, the same unit as positionMs. The bar
            // therefore jumps to the video view's full length.
            seekBar.setProgress(videoViewBinding.videoView.getDuration());
            // This undoes the setControlsEnabled(false) made when the capture button started the
            // recording.
            duetCamxFragment.setControlsEnabled(true);
        }
    }
}
