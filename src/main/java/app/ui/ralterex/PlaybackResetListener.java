/*
 * Resets the playback UI after a player event: it marks the activity completed, drops pending
 * progress updates, rewinds the seek bar to 0, shows the zero time string as played time, and
 * shows the player's duration, formatted by MediaFiles.formatTime, as total time.
 */
package app.ui.ralterex;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.MediaFiles;

import com.pribelio.duet.maker.trim.free.R;
import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackResetListener implements PKEvent.Listener {
  public final AddRalteRexActivity activity;

  @Override
  public final void onEvent(PKEvent targetEvent) {
    // Only sets the flag; PlayPauseClickListener clears it when it replays.
    activity.isCompleted = true;
    Handler handler = activity.handler;
    Intrinsics.checkNotNull(handler);
    Runnable runnable = activity.progressRunnable;
    Intrinsics.checkNotNull(runnable);
    // Removes pending posts of progressRunnable before the seek bar is zeroed.
    handler.removeCallbacks(runnable);
    SeekBar seekBar = activity.seekBar;
    Intrinsics.checkNotNull(seekBar);
    seekBar.setProgress(0);
    TextView playerPlayedTime = activity.playerPlayedTime;
    Intrinsics.checkNotNull(playerPlayedTime);
    playerPlayedTime.setText(activity.getResources().getString(R.string._00_00));
    TextView playerTotalTime = activity.playerTotalTime;
    Intrinsics.checkNotNull(playerTotalTime);
    KalturaPlayer controller = activity.player;
    Intrinsics.checkNotNull(controller);
    playerTotalTime.setText(MediaFiles.formatTime(controller.getDuration()));
  }

  public PlaybackResetListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
