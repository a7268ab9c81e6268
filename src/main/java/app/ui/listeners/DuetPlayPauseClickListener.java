package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.DuetVideoShareActivity;

public class DuetPlayPauseClickListener implements View.OnClickListener {
    public final DuetVideoShareActivity activity;

    public DuetPlayPauseClickListener(DuetVideoShareActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // While playbackEnded is false a click toggles play and pause; once it is set, a click
        // replays from the start instead.
        if (!activity.playbackEnded) {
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
        activity.showPlayButton();
        activity.player.replay();
    }
}
