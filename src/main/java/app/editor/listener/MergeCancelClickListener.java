package app.editor.listener;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Closes the merge panel. A merged output that was not applied is deleted, and the picked clips
 * are dropped with it.
 */
public class MergeCancelClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public MergeCancelClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEditingPanels();
        if (activity.outputFile != null && activity.outputFile.exists()) {
            activity.cancelEdit(activity.outputFile, true);
        }
    }
}
