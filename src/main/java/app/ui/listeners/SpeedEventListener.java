/*
 * Reacts to player state changes on the speed screen. The event is cast to
 * PlayerEvent.StateChanged, so registering this listener for other event types makes the cast
 * throw. IDLE is logged and sets isPlaying. READY hides the icon view, sizes the seek bar to the
 * player's duration and starts playback. LOADING only clears isPlaying.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import com.kaltura.tvplayer.KalturaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.pribelio.ui.SpeedActivity;

import app.binding.RangeTrimBinding;

import java.util.Objects;

public final class SpeedEventListener implements PKEvent.Listener {

    public final SpeedActivity speedActivity;

    public SpeedEventListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        SpeedActivity speedActivity = this.speedActivity;
        String tag = SpeedActivity.TAG;
        PlayerEvent.StateChanged stateChangedEvent = (PlayerEvent.StateChanged) appendableSource;
        PlayerState state = stateChangedEvent.newState;

        // an event without a state is ignored
        if (state == null) {
            return;
        }

        // IDLE sets isPlaying to true, while LOADING and READY set it to false. Other states
        // are ignored.
        switch (state) {
            case IDLE:
                // The state is logged at error level before the flag is set.
                Log.e(SpeedActivity.TAG, "prepareVideoPath:  " + state);
                speedActivity.isPlaying = true;
                return;
            case READY:
                RangeTrimBinding rangeTrimBinding = speedActivity.binding;
                // The binding, seek bar and controller must be set before READY arrives, or
                // requireNonNull throws.
                Objects.requireNonNull(rangeTrimBinding);
                // GONE removes the icon from layout as well as hiding it.
                rangeTrimBinding.iconView.setVisibility(View.GONE);
                speedActivity.isPlaying = false;
                SeekBar seekBar = speedActivity.seekBar;
                Objects.requireNonNull(seekBar);
                KalturaPlayer playerController = speedActivity.playerController;
                Objects.requireNonNull(playerController);
                // getDuration returns a long that is cast to int for the seek bar; for example, a
                // 90000 ms clip gives a range of 0 to 90000.
                seekBar.setMax((int) playerController.getDuration());
                // The same playerController field is read and checked again before play is called.
                KalturaPlayer startController = speedActivity.playerController;
                Objects.requireNonNull(startController);
                startController.play();
                return;
            case LOADING:
                speedActivity.isPlaying = false;
                return;
            default:
                return;
        }
    }
}
