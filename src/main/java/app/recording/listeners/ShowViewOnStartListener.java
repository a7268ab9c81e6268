/*
 * Animation listener that makes the activity's overlay view visible when the animation starts. It
 * does nothing on end or repeat, so the view stays visible afterwards.
 */
package app.recording.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.pribelio.recording.RecordingActivity;

public class ShowViewOnStartListener implements Animation.AnimationListener {
    public final RecordingActivity activity;

    public ShowViewOnStartListener(RecordingActivity activity) {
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
