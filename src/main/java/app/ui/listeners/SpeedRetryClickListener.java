package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.SpeedActivity;

/**
 * Delegates the retry button to SpeedActivity.retry and keeps no state of its own.
 */
public final class SpeedRetryClickListener implements View.OnClickListener {
    public final SpeedActivity activity;

    public SpeedRetryClickListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity speedActivity = this.activity;
        speedActivity.retry();
    }
}
