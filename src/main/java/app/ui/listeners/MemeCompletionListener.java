/*
 * Runs when the meme screen's MediaPlayer reaches the end of the video. It marks playback
 * completed, stops the progress updater and fills both time labels with the full duration. It also
 * shows the back button and resets the seek bar to zero.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.binding.VideoEditBinding;
import app.security.MediaFiles;

import com.pribelio.ui.MemeActivity;

public final class MemeCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MemeActivity activity;

    public MemeCompletionListener(MemeActivity memeActivity) {
        this.activity = memeActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MemeActivity memeActivity = this.activity;
        memeActivity.isCompleted = true;
        Handler handler = memeActivity.handler;
        // Removed first so a pending progress update cannot overwrite the labels and seek bar set
        // below.
        handler.removeCallbacks(memeActivity.progressUpdater);
        TextView textView = memeActivity.currentTimeText;
        // The current-time label shows the full duration, not zero, while the seek bar below goes
        // back to 0.
        textView.setText(MediaFiles.formatDuration(mediaPlayer.getDuration()));
        TextView textView2 = memeActivity.totalTimeText;
        textView2.setText(MediaFiles.formatDuration(mediaPlayer.getDuration()));
        VideoEditBinding videoEditBinding = memeActivity.binding;
        videoEditBinding.backButton.setVisibility(View.VISIBLE);
        SeekBar seekBar = memeActivity.seekBar;
        seekBar.setProgress(0);
    }
}
