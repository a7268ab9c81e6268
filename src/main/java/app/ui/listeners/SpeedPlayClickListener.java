package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.SpeedActivity;

/**
 * Delegates the play icon to SpeedActivity.togglePreview and keeps no state of its own.
 */
public final class SpeedPlayClickListener implements View.OnClickListener {
    public final SpeedActivity activity;

    public SpeedPlayClickListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity speedActivity = this.activity;
        speedActivity.togglePreview();
    }
}
