/*
 * Click handler on the speed screen whose only effect is calling resetSpeedState on the
 * SpeedActivity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.SpeedActivity;

public final class SpeedClickListener implements View.OnClickListener {
    public final SpeedActivity speedActivity;

    public SpeedClickListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity speedActivity = this.speedActivity;

        String tag = SpeedActivity.TAG;
        speedActivity.resetSpeedState();
    }
}
