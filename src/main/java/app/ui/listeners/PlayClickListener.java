package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Closes the mute panel and drops any output already produced, if the file still exists.
 */
public class PlayClickListener implements View.OnClickListener {

    public final EditingMainActivity activity;

    @Override
    public void onClick(View v) {

        activity.closeMutePanel();

        if(activity.outputFile != null && activity.outputFile.exists()){

            activity.cancelEdit(activity.outputFile, false);
        }
    }

    public PlayClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
