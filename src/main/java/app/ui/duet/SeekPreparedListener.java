/*
 * When the reference video is prepared, seeks it to 100 ms and sizes the seek bar to its duration
 * in milliseconds, the value CompletionListener later fills to.
 */
package app.ui.duet;

import android.media.MediaPlayer;

public final class SeekPreparedListener implements MediaPlayer.OnPreparedListener {


    public final DuetRecordFragment duetFragment;

    public SeekPreparedListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }


    @Override
    public final void onPrepared(MediaPlayer player) {
        DuetRecordFragment fragment = this.duetFragment;
        // If either call throws IllegalStateException, the trace is only printed and the seek bar
        // max may be left unset.
        try {
            player.seekTo(100);
            fragment.videoSeekBar.setMax(player.getDuration());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
