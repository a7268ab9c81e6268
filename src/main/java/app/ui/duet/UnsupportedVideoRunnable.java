/*
 * Shows a non-cancelable error dialog saying the video is not supported, whose only button
 * finishes the activity through FinishActivityListener, and marks recording as paused.
 */
package app.ui.duet;

import androidx.appcompat.app.AlertDialog;

import com.pribelio.duet.maker.trim.free.R;

public final class UnsupportedVideoRunnable implements Runnable {

    public final DuetRecordFragment duetFragment;

    public UnsupportedVideoRunnable(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void run() {
        (new AlertDialog.Builder(this.duetFragment.activity)).setTitle(R.string.error).setMessage(R.string.video_not_supported).setCancelable(false).setPositiveButton(R.string.finish, new FinishActivityListener(this.duetFragment)).create().show();
        this.duetFragment.recordingPaused = true;
    }
}
