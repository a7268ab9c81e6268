/*
 * Previews the merged output in the editor if activity.outputFile exists, closing the mute panel
 * first. Otherwise it shows the no_video_found toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

public class PlaybackClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public PlaybackClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.outputFile == null || !activity.outputFile.exists()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.closeMutePanel();
        // Passes false where the export button passes true for the same file.
        activity.applyEdit(activity.outputFile, false);
    }
}
