package app.ui.listeners;

import android.annotation.SuppressLint;
import android.util.Log;

import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.seekbar.RangeSeekBar;
import com.pribelio.ui.SpeedActivity;

import app.ui.seekbar.RangeSeekListener;

import java.util.Objects;

/**
 * Stores the thumb value while dragging and applies the matching speed only when the touch is
 * released.
 */
public final class SpeedSeekListener implements RangeSeekListener {

    public final SpeedActivity activity;

    public SpeedSeekListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    public void onRangeValuesChanged(RangeSeekBar view, float minValue, float maxValue, boolean
            isFromUser) {
        // Only minValue is kept; maxValue is ignored.
        activity.speedValue = minValue;
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        float rate;
        // Steps 1 to 7 each map to a playback rate, and step 4 sets the factors to 1 and
        // totalDuration to the video's length. The comparisons are exact, so a non-integer value
        // falls through to rate 1.0 with no field changes.
        if (activity.speedValue == 1.0) {
            activity.speedMultiplier = 4.0F;
            activity.speedDivisor = 0.5F;
            // totalDuration is the video's length scaled for the step, e.g. 1000 gives 4000 at
            // step 1, however often the thumb is released.
            activity.totalDuration = activity.playerController.getDuration() * 4;
            rate = 0.1F;
        } else if (activity.speedValue == 2.0) {
            activity.speedMultiplier = 3.0F;
            activity.speedDivisor = 0.5F;
            activity.totalDuration = activity.playerController.getDuration() * 3;
            rate = 0.3F;
        } else if (activity.speedValue == 3.0) {
            activity.speedMultiplier = 2.0F;
            activity.speedDivisor = 0.5F;
            activity.totalDuration = activity.playerController.getDuration() * 2;
            rate = 0.5F;
        } else if (activity.speedValue == 4.0) {
            activity.speedMultiplier = 1.0F;
            activity.speedDivisor = 1.0F;
            activity.totalDuration = activity.playerController.getDuration();
            rate = 1.0F;
        } else if (activity.speedValue == 5.0) {
            activity.speedMultiplier = 0.5F;
            activity.speedDivisor = 2.0F;
            activity.totalDuration = activity.playerController.getDuration() / 2;
            rate = 2.0F;
        } else if (activity.speedValue == 6.0) {
            activity.speedMultiplier = 0.3F;
            activity.speedDivisor = 3.0F;
            activity.totalDuration = activity.playerController.getDuration() / 3;
            rate = 3.0F;
        } else if (activity.speedValue == 7.0) {
            activity.speedMultiplier = 0.1F;
            activity.speedDivisor = 9.0F;
            activity.totalDuration = activity.playerController.getDuration() / 9;
            rate = 4.0F;
        } else {
            rate = 1.0F;
        }

        // Throws if there is no player controller.
        KalturaPlayer controller = activity.playerController;
        Objects.requireNonNull(controller);
        controller.setPlaybackRate(rate);

        // One decimal place, e.g. 3.0 for step 3.
        String formatted = String.format("%.01f", activity.speedValue);
        Log.d(SpeedActivity.TAG, "Speed Value: " + formatted);
    }
}
