/*
 * Toggles playback on the duet share screen. While the activity is not finished, a click pauses a
 * playing player or plays a paused one. Once it is finished, the click pauses the UI and stops the
 * player.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.DuetVideoShareActivity;

public class DuetShareClickListener implements View.OnClickListener {

    public final DuetVideoShareActivity duetActivity;

    @Override
    public void onClick(View v) {

        if(!duetActivity.isFinished){

            // The UI state is updated before the player, in both branches.
            if (duetActivity.player.isPlaying()) {

                duetActivity.pauseVideo();
                duetActivity.player.pause();

            } else {

                duetActivity.playVideo();
                duetActivity.player.play();
            }
        }

        else{

            // After finishing, stop is used instead of pause, so the click never resumes playback.
            duetActivity.pauseVideo();
            duetActivity.player.stop();
        }
    }

    public DuetShareClickListener(DuetVideoShareActivity activity) {
        this.duetActivity = activity;
    }
}
