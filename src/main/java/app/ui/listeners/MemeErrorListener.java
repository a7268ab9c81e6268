/*
 * Shows a toast when the meme screen's MediaPlayer reports an error; the two error codes are not
 * inspected.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.pribelio.ui.MemeActivity;

public final class MemeErrorListener implements MediaPlayer.OnErrorListener {
    public final MemeActivity activity;

    public MemeErrorListener(MemeActivity memeActivity) {
        this.activity = memeActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        MemeActivity memeActivity = this.activity;
        Toast.makeText(memeActivity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
