package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.DuetVideoShareActivity;

/**
 * Toggles playback while the duet video is not finished, and stops the player once it is.
 */
public class DuetShareClickListener implements View.OnClickListener {

    public final DuetVideoShareActivity duetActivity;

    @Override
    public void onClick(View v) {

        if(!duetActivity.isFinished){

            // The UI state is updated before the controller, in both branches.
            if (duetActivity.controller.isPlaying()) {

                duetActivity.pauseVideo();
                duetActivity.controller.pause();

            } else {

                duetActivity.playVideo();
                duetActivity.controller.play();
            }
        }

        else{

            duetActivity.pauseVideo();
            duetActivity.controller.stop();
        }
    }

    public DuetShareClickListener(DuetVideoShareActivity activity) {
        this.duetActivity = activity;
    }
}
