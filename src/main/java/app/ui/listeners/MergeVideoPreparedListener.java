package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.MediaFiles;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.MergeVideoActivity;

/**
 * Marks isCompleted and rewinds the merge screen's UI: progress at zero, play button shown, time
 * labels reset.
 */
public final class MergeVideoPreparedListener implements PKEvent.Listener {
    public final MergeVideoActivity activity;

    public MergeVideoPreparedListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        activity.isCompleted = true;

        Handler h = activity.handler;
        // Removing pending progress ticks first keeps them from moving the seek bar after it is
        // zeroed.
        h.removeCallbacks(activity.progressRunnable);

        SeekBar b = activity.seekBar;
        b.setProgress(0);

        ImageView i = activity.playButton;
        i.setVisibility(View.VISIBLE);

        TextView t = activity.currentTimeText;
        t.setText(activity.getResources().getString(R.string._00_00));

        TextView z = activity.totalTimeText;
        KalturaPlayer player = activity.player;
        // The total label keeps the full duration while the current time reads _00_00.
        z.setText(MediaFiles.formatTime(player.getDuration()));
    }
}
