package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.pribelio.ui.SpeedActivity;

import app.player.controller.PlayerController;
import app.player.events.AppendableSource;
import app.player.events.DrmStates;
import app.player.events.PlaybackState;
import app.binding.RangeTrimBinding;

import java.util.Objects;

/**
 * Reacts to player state changes in SpeedActivity.
 */
public final class SpeedEventListener implements AppendableSource.PlayerEventListener {

    public final SpeedActivity speedActivity;

    public SpeedEventListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }

    @Override
    public final void onEvent(AppendableSource appendableSource) {
        SpeedActivity speedActivity = this.speedActivity;
        String tag = SpeedActivity.TAG;
        // Only state-change events are expected; any other event type throws ClassCastException.
        DrmStates.StateChangedEvent stateChangedEvent = (DrmStates.StateChangedEvent) appendableSource;
        PlaybackState state = stateChangedEvent.state;

        // an event without a state is ignored
        if (state == null) {
            return;
        }

        // IDLE sets isPlaying to true, while INITIALIZED and PLAYING set it to false. Other states
        // are ignored.
        switch (state) {
            case IDLE:
                Log.e(SpeedActivity.TAG, "prepareVideoPath:  " + state);
                speedActivity.isPlaying = true;
                return;
            case PLAYING:
                RangeTrimBinding rangeTrimBinding = speedActivity.binding;
                // The binding, seek bar and controller must be set before PLAYING arrives, or
                // requireNonNull throws.
                Objects.requireNonNull(rangeTrimBinding);
                rangeTrimBinding.iconView.setVisibility(View.GONE);
                speedActivity.isPlaying = false;
                SeekBar seekBar = speedActivity.seekBar;
                Objects.requireNonNull(seekBar);
                PlayerController playerController = speedActivity.playerController;
                Objects.requireNonNull(playerController);
                // The seek bar range is the player duration truncated to int, so seek bar progress
                // is in the same unit as the duration.
                seekBar.setMax((int) playerController.getDuration());
                PlayerController startController = speedActivity.playerController;
                Objects.requireNonNull(startController);
                startController.start();
                return;
            case INITIALIZED:
                speedActivity.isPlaying = false;
                return;
            default:
                return;
        }
    }
}
