package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Calls the static zoom with the "out" direction; the zoom-in handler passes "in".
 */
public class EditingMainZoomOutClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainZoomOutClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditingMainActivity.zoom(activity, "out");
    }
}
