package app.ui.ralterex;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.MediaFiles;

import com.pribelio.duet.maker.trim.free.R;
import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PlaybackResetListener implements PKEvent.Listener {
  public final AddRalteRexActivity activity;

  /**
   * Marks playback completed, takes the pending progressRunnable off the handler, and sets the
   * seek bar and played time back to zero.
   */
  @Override
  public final void onEvent(PKEvent targetEvent) {
    int REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
    activity.isCompleted = true;
    Handler handler = activity.handler;
    h_2.c(handler);
    Runnable runnable = activity.progressRunnable;
    h_2.c(runnable);
    handler.removeCallbacks(runnable);
    SeekBar seekBar = activity.seekBar;
    h_2.c(seekBar);
    seekBar.setProgress(0);
    TextView playerPlayedTime = activity.playerPlayedTime;
    h_2.c(playerPlayedTime);
    playerPlayedTime.setText(activity.getResources().getString(R.string._00_00));
    TextView playerTotalTime = activity.playerTotalTime;
    h_2.c(playerTotalTime);
    KalturaPlayer controller = activity.player;
    h_2.c(controller);
    // The total-time text is built again from the player on every reset.
    playerTotalTime.setText(MediaFiles.formatTime(controller.getDuration()));
  }

  public PlaybackResetListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
