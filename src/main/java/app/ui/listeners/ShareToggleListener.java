/*
 * Toggles the share screen's preview. While isActive is false, a playing preview is paused with
 * the play button shown, or started with controls and play button hidden. While isActive is true,
 * isPending is cleared and playback restarts via replay.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.VideoShareActivity;

/**
 * Starts / Stops video preview
 */

public class ShareToggleListener implements View.OnClickListener {

     public final VideoShareActivity activity;

    public ShareToggleListener(VideoShareActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(View view) {
        if(!activity.isActive) {
            // d(): whether the player is playing; e(): pause; f(): play
            if (activity.playerController.isPlaying()) {
                activity.showPlayButton();
                activity.playerController.pause();
            } else {
                activity.hideControls();
                activity.hidePlayButton();
                activity.playerController.play();
            }
        } else {
            activity.isPending = false;
            activity.hidePlayButton();
            activity.playerController.replay();
        }

    }

}
