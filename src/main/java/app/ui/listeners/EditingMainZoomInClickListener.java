/*
 * Handles a click by calling EditingMainActivity's static applyFadeTransition on this activity
 * with "in", the counterpart of the handler that passes "out".
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

public class EditingMainZoomInClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainZoomInClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditingMainActivity.applyFadeTransition(activity, "in");
    }
}
