package picker;

import android.media.MediaPlayer;

import com.pribelio.picker.activity.VideoPickActivity;

/**
 * The file-path variant used at API 29 and below; it does what DuetPreparedListener does:
 * pickedVideoWidth gets the video width and pickedVideoHeight its height, then the duet action runs
 * directly or through the loading activity.
 */
public final class DuetPathPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPickActivity activity;
    private final DuetPreparedListener prepared;

    public DuetPathPreparedListener(VideoPickActivity activity) {
        this.activity = activity;
        this.prepared = new DuetPreparedListener(activity);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared.onPrepared(mp);
    }
}
