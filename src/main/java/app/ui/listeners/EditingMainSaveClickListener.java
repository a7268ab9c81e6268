package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Always closes the flip panel; saving happens only when an output file exists.
 */
public class EditingMainSaveClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainSaveClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeFlipPanel();
        if (activity.outputFile != null && activity.outputFile.exists()) {
            activity.applyEdit(activity.outputFile, false);
            // lastOutputFile changes only when a save actually ran.
            activity.lastOutputFile = activity.outputFile;
        }
    }
}
