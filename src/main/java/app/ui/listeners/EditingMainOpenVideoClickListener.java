/*
 * Handles a click by re-applying the edit to the activity's current output file, but only after
 * checking that the file exists.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

public class EditingMainOpenVideoClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainOpenVideoClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or missing output file shows a short no_video_found toast and returns before the
        // flip panel is closed.
        if (activity.outputFile == null || !activity.outputFile.exists()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flip panel is closed before applyEdit runs.
        activity.closeFlipPanel();
        // The same output file that was checked is passed to applyEdit as its input.
        activity.applyEdit(activity.outputFile, false);
    }
}
