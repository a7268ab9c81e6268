/*
 * Discards the current camera recording by deleting its file when a media path is set. It then
 * returns the screen to its pre-recording state: record button shown, elapsed time hidden and
 * reset, apply controls hidden and the seek bar at zero.
 */
package app.ui.duet;

import android.view.View;

import app.security.MediaFiles;
import com.pribelio.duet.maker.trim.free.R;

import java.io.File;

public final class ResetRecordingClickListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public ResetRecordingClickListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.duetFragment.cameraView.getMediaPath() != null) {
            MediaFiles.deleteFile(new File(this.duetFragment.cameraView.getMediaPath()));
        }

        this.duetFragment.recordButton.setVisibility(View.VISIBLE);
        this.duetFragment.timeElapsedText.setVisibility(View.INVISIBLE);
        this.duetFragment.timeElapsedText.setText(R.string.START_TIME);
        this.duetFragment.applyLayout.setVisibility(View.INVISIBLE);
        this.duetFragment.videoSeekBar.setProgress(0);
    }
}
