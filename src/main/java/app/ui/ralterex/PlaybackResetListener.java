package app.ui.ralterex;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PlaybackResetListener implements d.h.d.q.a {
  public final AddRalteRexActivity activity;

  /**
   * Marks playback completed, takes the pending progressRunnable off the handler, and sets the
   * seek bar and played time back to zero.
   */
  @Override
  public final void a(d.h.d.q targetEvent) {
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
    d.h.e.d_2 controller = activity.player;
    h_2.c(controller);
    // The total-time text is built again from the player on every reset.
    playerTotalTime.setText(d.m.p.b_2.d(controller.c()));
  }

  public PlaybackResetListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
