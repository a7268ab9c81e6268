/*
 * Handles a prepared MediaPlayer for the video-editing action. It copies the video's width and
 * height into MyApplication, frees the player, and then starts EditingMainActivity with every
 * selected item, or toasts when nothing is selected.
 */
package picker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.pribelio.app.MyApplication;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.EditingMainActivity;

import java.util.Objects;

public final class EditingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPickActivity activity;


    public EditingPreparedListener(VideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoPickActivity target = this.activity;
        Objects.requireNonNull(target);

        // The size must be taken while the player is still valid, which is why release comes after
        // both reads.
        MyApplication.pickedVideoWidth = mp.getVideoWidth();
        MyApplication.pickedVideoHeight = mp.getVideoHeight();
        mp.release();
        if (activity.selectedVideos.size() > 0) {
            Intent intent = new Intent(activity, EditingMainActivity.class);
            // The receiving screen gets the full selection under ResultPickVideo, and the picker
            // finishes so that it does not stay behind it.
            intent.putParcelableArrayListExtra("ResultPickVideo", activity.selectedVideos);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
        }
    }
}
