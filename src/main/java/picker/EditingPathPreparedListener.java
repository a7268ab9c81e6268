/*
 * Runs once the picked video's MediaPlayer is prepared. It saves the video size into
 * MyApplication's shared static fields and releases the player. It then either opens
 * EditingMainActivity with the selection or reports an empty selection.
 */
package picker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.pribelio.app.MyApplication;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.EditingMainActivity;

import java.util.Objects;

public final class EditingPathPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPickActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoPickActivity target = this.activity;
        Objects.requireNonNull(target);

        // Width and height are read before release because a released player can no longer be
        // queried.
        MyApplication.pickedVideoWidth = mp.getVideoWidth();
        MyApplication.pickedVideoHeight = mp.getVideoHeight();
        mp.release();
        if (activity.selectedVideos.size() > 0) {
            Intent intent = new Intent(activity, EditingMainActivity.class);
            // The whole selection list goes under ResultPickVideo, and finish takes the picker off
            // the back stack so that back does not return to it.
            intent.putParcelableArrayListExtra("ResultPickVideo", activity.selectedVideos);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
        }
    }

    public EditingPathPreparedListener(VideoPickActivity activity) {
        this.activity = activity;
    }
}
