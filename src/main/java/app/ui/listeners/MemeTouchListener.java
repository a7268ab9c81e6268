/*
 * Pauses the meme video and shows the play button when the video view is touched during playback.
 * Both paths return false, so the touch is not consumed and other handlers on the view still
 * receive it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.pribelio.ui.MemeActivity;

public final class MemeTouchListener implements View.OnTouchListener {
    public final MemeActivity activity;

    public MemeTouchListener(MemeActivity memeActivity) {
        this.activity = memeActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MemeActivity memeActivity = this.activity;
        VideoView videoView = memeActivity.videoView;
        if (!videoView.isPlaying()) {
            return false;
        }
        memeActivity.showPlayButton();
        VideoView videoView2 = memeActivity.videoView;
        videoView2.pause();
        return false;
    }
}
