/*
 * Resets the speed screen after a player event. It marks playback completed, removes the progress
 * runnable from the handler, returns the seek bar to zero, shows the image view and sets the time
 * text to the _00_00 string.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.SpeedActivity;

import java.util.Objects;

public final class SpeedResetListener implements PKEvent.Listener {

    public final SpeedActivity activity;

    public SpeedResetListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(PKEvent event) {
        SpeedActivity self = activity;

        self.isCompleted = true;
        Handler handler = self.handler;
        // Each requireNonNull throws NullPointerException at the first null field, after earlier
        // steps have already run; for example, isCompleted is already true when seekBar is null.
        Objects.requireNonNull(handler);
        Runnable progressRunnable = self.progressRunnable;
        Objects.requireNonNull(progressRunnable);
        handler.removeCallbacks(progressRunnable);
        SeekBar progressBar = self.seekBar;
        Objects.requireNonNull(progressBar);
        progressBar.setProgress(0);
        ImageView imageView = self.imageView;
        Objects.requireNonNull(imageView);
        imageView.setVisibility(View.VISIBLE);
        TextView timeText = self.timeText;
        Objects.requireNonNull(timeText);
        timeText.setText(self.getResources().getString(R.string._00_00));

    }

}
