package app.ui.duet;

import android.view.View;

import com.pribelio.views.CameraView;

/**
 * Executes when the user clicks the Pause record button
 */
public final class RecordToggleListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public RecordToggleListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onClick(View view) {
        // Disabled for the whole toggle and re-enabled at the end on both paths.
        this.duetFragment.pauseButton.setEnabled(false);
        // A click while recording pauses the reference video, sends MSG_PAUSE and sets
        // recordingPaused. A click while paused resumes the video, sends MSG_RESUME and clears
        // it.
        if (!this.duetFragment.recordingPaused) {
            CameraView cameraView = this.duetFragment.cameraView;
            cameraView.duetFragment.pauseVideo();
            cameraView.handler.sendEmptyMessage(CameraView.MSG_PAUSE);
            this.duetFragment.pauseButton.setImageDrawable(this.duetFragment.getResources().getDrawable(2131230871));
            this.duetFragment.recordingPaused = true;
        } else {
            CameraView cameraView = this.duetFragment.cameraView;
            DuetRecordFragment owner = cameraView.duetFragment;
            owner.videoView.start();
            owner.isPaused = false;
            cameraView.handler.sendEmptyMessage(CameraView.MSG_RESUME);
            this.duetFragment.pauseButton.setImageDrawable(this.duetFragment.getResources().getDrawable(2131230872));
            this.duetFragment.recordingPaused = false;
        }

        this.duetFragment.pauseButton.setEnabled(true);
    }
}
