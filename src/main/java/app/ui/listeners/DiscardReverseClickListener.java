package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Closes the reverse panel and drops any output already produced, so the next edit starts from
 * the input again.
 */
public class DiscardReverseClickListener implements View.OnClickListener {

    public final EditingMainActivity activity;

    @Override
    public void onClick(View v) {

        activity.closeReversePanel();

        // Nothing is discarded when no output file is set or when it is missing on disk.
        if(activity.outputFile != null && activity.outputFile.exists()){

            activity.cancelEdit(activity.outputFile, false);
        }
    }

    public DiscardReverseClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
