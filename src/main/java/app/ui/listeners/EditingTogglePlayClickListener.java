/*
 * Same toggle as EditingPlayPauseClickListener. While isPlayerSetup is false, a click pauses or
 * resumes the player and swaps the play button; once it is true, a click clears
 * isSeekUpdateStopped, hides the button and replays from the start.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

public class EditingTogglePlayClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingTogglePlayClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!activity.isPlayerSetup) {
            if (activity.player.isPlaying()) {
                activity.showPlayButton();
                activity.player.pause();
                return;
            } else {
                activity.hidePlayButton();
                activity.player.play();
                return;
            }
        }
        activity.isSeekUpdateStopped = false;
        activity.hidePlayButton();
        activity.player.replay();
    }
}
