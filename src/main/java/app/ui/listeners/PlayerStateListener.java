package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

import java.util.Objects;

/**
 * Tracks setup state and starts playback for EditingMainActivity.
 */
public final class PlayerStateListener implements PKEvent.Listener {

    public final EditingMainActivity activity;

    public PlayerStateListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {

        EditingMainActivity editingMainActivity = this.activity;
        PlayerEvent.StateChanged stateChangedEvent = (PlayerEvent.StateChanged) appendableSource;
        Objects.requireNonNull(editingMainActivity);

        // A null state throws NullPointerException at the switch. States without a case are
        // ignored.
        switch (stateChangedEvent.newState) {

            case LOADING:

                editingMainActivity.isPlayerSetup = false;
                break;

            case IDLE:

                Log.e(EditingMainActivity.TAG, new StringBuilder("prepareVideoPath:  ").append(stateChangedEvent.newState).toString());
                // isPlayerSetup is true only after IDLE; LOADING and READY reset it.
                editingMainActivity.isPlayerSetup = true;
                editingMainActivity.binding.ivPlayPause.setVisibility(View.VISIBLE);
                break;

            case READY:

                editingMainActivity.isPlayerSetup = false;
                // The seek bar range is the player duration truncated to int, and playback starts
                // immediately; the new video's length is the one the tools read.
                editingMainActivity.sbVideo.setMax((int) editingMainActivity.player.getDuration());
                editingMainActivity.player.play();
                MyApplication.startTime = editingMainActivity.player.getDuration();
                break;
        }
    }
}
