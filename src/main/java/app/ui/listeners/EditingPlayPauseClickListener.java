/*
 * Handles the editing player's play/pause button. While isPlayerSetup is false, a click pauses a
 * playing video or resumes a paused one and swaps the button. Once the flag is set, a click
 * restarts playback from the beginning.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

public class EditingPlayPauseClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingPlayPauseClickListener(EditingMainActivity activity) {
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
        // Clears the flag that VideoPrepareResetListener sets to true, before the replay starts.
        activity.isSeekUpdateStopped = false;
        activity.hidePlayButton();
        activity.player.replay();
    }
}
