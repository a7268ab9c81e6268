package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.pribelio.ui.EditingMainActivity;

import app.player.events.AppendableSource;
import app.player.events.DrmStates;

import java.util.Objects;

/**
 * Tracks setup state and starts playback for EditingMainActivity.
 */
public final class PlayerStateListener implements AppendableSource.PlayerEventListener {

    public final EditingMainActivity activity;

    public PlayerStateListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {

        EditingMainActivity editingMainActivity = this.activity;
        DrmStates.StateChangedEvent stateChangedEvent = (DrmStates.StateChangedEvent) appendableSource;
        Objects.requireNonNull(editingMainActivity);

        // A null state throws NullPointerException at the switch. States without a case are
        // ignored.
        switch (stateChangedEvent.state) {

            case INITIALIZED:

                editingMainActivity.isPlayerSetup = false;
                break;

            case IDLE:

                Log.e(EditingMainActivity.TAG, new StringBuilder("prepareVideoPath:  ").append(stateChangedEvent.state).toString());
                // isPlayerSetup is true only after IDLE; INITIALIZED and PLAYING reset it.
                editingMainActivity.isPlayerSetup = true;
                editingMainActivity.viewBinding.iconView.setVisibility(View.VISIBLE);
                break;

            case PLAYING:

                editingMainActivity.isPlayerSetup = false;
                // The seek bar range is the player duration truncated to int, and playback starts
                // immediately.
                editingMainActivity.videoSeekBar.setMax((int) editingMainActivity.player.getDuration());
                editingMainActivity.player.start();
                break;
        }
    }
}
