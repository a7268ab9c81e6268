package app.ui.ralterex;

import android.view.View;

import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final AddRalteRexActivity activity;

    @Override
    public final void onClick(View view) {
        AddRalteRexActivity activity;

        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // When needsRestart is set, the click restarts through replay() instead of toggling, and
        // isCompleted is cleared first.
        if (!activity.needsRestart) {
            KalturaPlayer playerController = activity.player;
            Intrinsics.checkNotNull(playerController);
            // A playing player gets onPlaybackPaused and then pause(); otherwise onPlaybackStarted
            // and then play(). The UI call always comes before the player call.
            if (playerController.isPlaying()) {
                activity.onPlaybackPaused();
                KalturaPlayer playerController2 = activity.player;
                Intrinsics.checkNotNull(playerController2);
                playerController2.pause();
            } else {
                activity.onPlaybackStarted();
                KalturaPlayer playerController3 = activity.player;
                Intrinsics.checkNotNull(playerController3);
                playerController3.play();
            }
        } else {
            activity.isCompleted = false;
            activity.onPlaybackStarted();
            KalturaPlayer playerController4 = activity.player;
            Intrinsics.checkNotNull(playerController4);
            playerController4.replay();
        }
    }

    public PlayPauseClickListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
