package app.editor.listener;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Closes the fade panel and drops its output if one was made and not applied.
 */
public class TransitionCancelClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public TransitionCancelClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTransitionPanel();
        if (activity.outputFile != null && activity.outputFile.exists()) {
            activity.cancelEdit(activity.outputFile, false);
        }
    }
}
