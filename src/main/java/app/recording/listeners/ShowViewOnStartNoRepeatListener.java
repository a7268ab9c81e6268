/*
 * Animation listener whose behavior matches ShowViewOnStartListener: the overlay view becomes
 * visible at the start, and end and repeat events leave it unchanged.
 */
package app.recording.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.pribelio.recording.RecordingActivity;

public class ShowViewOnStartNoRepeatListener implements Animation.AnimationListener {
    public final RecordingActivity activity;

    public ShowViewOnStartNoRepeatListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
