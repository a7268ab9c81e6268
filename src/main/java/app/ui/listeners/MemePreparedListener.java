/*
 * Runs when the meme screen's MediaPlayer is prepared. It seeks to 100 ms, sizes the seek bar to
 * the media duration, and fills the current and total time labels through MediaFiles.formatTime.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.MediaFiles;

import com.pribelio.ui.MemeActivity;

import java.util.Objects;

public final class MemePreparedListener implements MediaPlayer.OnPreparedListener {

    public final MemeActivity memeActivity;

    public MemePreparedListener(MemeActivity memeActivity) {
        this.memeActivity = memeActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MemeActivity memeActivity = this.memeActivity;
        String tag = MemeActivity.TAG;
        try {
            // seekTo takes milliseconds, so the shown position starts 100 ms into the clip.
            mediaPlayer.seekTo(100);
            SeekBar seekBar = memeActivity.seekBar;
            Objects.requireNonNull(seekBar);
            // The seek bar range is the duration in milliseconds; for example, a 15 s clip gives a
            // range of 0 to 15000.
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.getDuration();
            int duration = mediaPlayer.getDuration() / 1000;
            TextView currentTimeView = memeActivity.currentTimeText;

            Objects.requireNonNull(currentTimeView);
            currentTimeView.setText(MediaFiles.formatTime(mediaPlayer.getCurrentPosition()));
            TextView totalTimeView = memeActivity.totalTimeText;
            Objects.requireNonNull(totalTimeView);
            totalTimeView.setText(MediaFiles.formatTime(mediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
