/*
 * Toggles playback of the meme screen's video on click. Visible controls are hidden first. A
 * playing video is paused and the play button shown. A stopped video is started, the play button
 * hidden, the overlay image faded out over 500 ms, and isCompleted cleared.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

import com.pribelio.ui.MemeActivity;

import java.util.Objects;

public final class PlaybackToggleListener implements View.OnClickListener {

    public final MemeActivity activity;

    public PlaybackToggleListener(MemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MemeActivity self = activity;

        if(self.isControlsVisible()) self.hideControls();

        // requireNonNull throws NullPointerException here if videoView is null, before any
        // playback change.
        VideoView videoView = Objects.requireNonNull(self.videoView);
        if(videoView.isPlaying()) {
            Objects.requireNonNull(self.videoView).pause();
            self.showPlayButton();
        } else {
            Objects.requireNonNull(self.videoView).start();
            self.hidePlayButton();

            // Fade out the overlay image while the video plays
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(500L);
            // setFillAfter keeps the overlay at zero alpha after the fade instead of restoring it.
            animation.setFillAfter(true);
            Objects.requireNonNull(self.overlayImage).startAnimation(animation);
            animation.setAnimationListener(new MemeAnimationListener(self));
            self.isCompleted = false;
        }

    }
}
