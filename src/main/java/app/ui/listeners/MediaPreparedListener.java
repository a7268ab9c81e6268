/*
 * Runs once a MediaPlayer has prepared the picked video. It logs the video's width and height and
 * stores them in MyApplication's static fields. It then opens the permission screen for the "Duet"
 * action or the meme screen for any other action, and releases the player it was built with.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import app.media.ActivityLauncher;
import com.pribelio.app.MyApplication;
import com.pribelio.ui.MainActivity;
import com.pribelio.ui.MemeActivity;
import com.pribelio.ui.PermissionActivity;

import java.util.Objects;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainActivity  activity;
    public final MediaPlayer   mediaPlayer;

    public MediaPreparedListener(MainActivity  activity,
                          MediaPlayer mediaPlayer) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {

        MainActivity    activity = this.activity;
        MediaPlayer     mediaPlayer = this.mediaPlayer;

        // Logged at error level, so it appears even in filtered logcat output.
        Log.e("Video", kotlin.text.StringsKt.trimIndent("Width: " + player.getVideoWidth() + " Height: " + player.getVideoHeight()));
        MyApplication.pickedVideoWidth = player.getVideoWidth();
        MyApplication.pickedVideoHeight = player.getVideoHeight();

        // Objects.equals sends a null action to the meme screen instead of throwing.
        if (Objects.equals(activity.action, "Duet")) {
            ActivityLauncher.startActivitySafely(activity.binding.content.container, new Intent(activity, PermissionActivity.class));
        } else {
            ActivityLauncher.startActivitySafely(activity.binding.content.container, new Intent(activity, MemeActivity.class));
        }
        // Releases the stored player, not the callback argument, after the launch has been
        // requested.
        mediaPlayer.release();
    }
}
