package app.ui.ralterex;

import android.view.View;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final AddRalteRexActivity activity;

    @Override
    public final void onClick(View view) {
        AddRalteRexActivity activity;

        activity = this.activity;
        int REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        h_2.e(activity, "this$0");
        // When needsRestart is set, the click restarts through l.b() instead of toggling, and
        // isCompleted is cleared first.
        if (!activity.needsRestart) {
            d.h.e.d_2 playerController = activity.player;
            h_2.c(playerController);
            // A true d() leads to onPlaybackPaused and then e(); false leads to onPlaybackStarted
            // and then f(). The UI call always comes before the player call.
            if (playerController.d()) {
                activity.onPlaybackPaused();
                d.h.e.d_2 playerController2 = activity.player;
                h_2.c(playerController2);
                playerController2.e();
            } else {
                activity.onPlaybackStarted();
                d.h.e.d_2 playerController3 = activity.player;
                h_2.c(playerController3);
                playerController3.f();
            }
        } else {
            activity.isCompleted = false;
            activity.onPlaybackStarted();
            d.h.e.d_2 playerController4 = activity.player;
            h_2.c(playerController4);
            playerController4.l.b();
        }
    }

    public PlayPauseClickListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
