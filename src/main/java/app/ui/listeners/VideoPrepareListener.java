package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.EditingMainActivity;

import app.player.core.AppendableSource;
import app.player.core.events.StateChangedEvent;

public final class VideoPrepareListener implements AppendableSource.PlayerEventListener  {
    public final EditingMainActivity activity;

    public VideoPrepareListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AppendableSource it) {
        EditingMainActivity activity = this.activity;
        StateChangedEvent event = (StateChangedEvent) it;
        // The branch is chosen by enum ordinal, so reordering the state enum changes behaviour;
        // ordinals above 2 do nothing.
        int ordinal = event.state.ordinal();
        if (ordinal == 0) {
            Log.e(EditingMainActivity.TAG, "prepareVideoPath:  " + event.state);
            activity.isPlayerSetup = true;
            activity.viewBinding.backButton.setVisibility(View.VISIBLE);
        } else if (ordinal == 1) {
            activity.isPlayerSetup = false;
        } else if (ordinal == 2) {
            activity.isPlayerSetup = false;
            // The long duration is narrowed to int for the seek bar, and MyApplication.startTime
            // receives the same duration.
            activity.videoSeekBar.setMax((int) activity.player.getDuration());
            activity.player.play();
            MyApplication.startTime = activity.player.getDuration();
        }
    }
}
