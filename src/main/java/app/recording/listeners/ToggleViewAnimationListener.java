/*
 * Animation listener that shows the overlay view for the length of an animation: visible at its
 * start, invisible at its end.
 */
package app.recording.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.pribelio.recording.RecordingActivity;

public class ToggleViewAnimationListener implements Animation.AnimationListener {
    public final RecordingActivity activity;

    public ToggleViewAnimationListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        activity.overlayView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationStart(Animation animation) {
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
