/*
 * Handles a click on the background-music panel. Once both an audio path and an existing output
 * file are present, it closes the panel, re-applies the edit to the output file and then clears
 * the audio path.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

public class EditingMainPlayClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainPlayClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Audio is checked before video, so with both missing only no_audio_found is shown.
        if (activity.audioPath == null || activity.audioPath.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_audio_found), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.outputFile == null || !activity.outputFile.exists()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.closeBgMusicPanel();
        activity.applyEdit(activity.outputFile, false);
        // Because audioPath is cleared after applyEdit, a second click without newly chosen audio
        // stops at the audio check.
        activity.audioPath = null;
    }
}
