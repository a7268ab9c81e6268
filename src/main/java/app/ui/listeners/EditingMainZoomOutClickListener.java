package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Calls applyFadeTransition with "out", a fade at the end; the fade-in handler passes "in".
 */
public class EditingMainZoomOutClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainZoomOutClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditingMainActivity.applyFadeTransition(activity, "out");
    }
}
