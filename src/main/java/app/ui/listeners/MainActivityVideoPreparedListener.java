/*
 * Runs once a picked video is prepared. It stores the video's width and height in MyApplication's
 * static fields, starts the next screen chosen by MainActivity's action, and then releases the
 * player this listener holds.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import app.binding.DrawerBinding;
import app.media.ActivityLauncher;
import com.pribelio.app.MyApplication;
import com.pribelio.ui.MainActivity;
import com.pribelio.ui.MemeActivity;
import com.pribelio.ui.PermissionActivity;

public final class MainActivityVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainActivity activity;
    public final MediaPlayer player;

    public MainActivityVideoPreparedListener(MainActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * The size comes from the callback's mediaPlayer argument, while release acts on the player
     * given to the constructor.
     */
    @Override public final void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("Video", kotlin.text.StringsKt.trimIndent("Width: " + mediaPlayer.getVideoWidth() + " Height: " + mediaPlayer.getVideoHeight()));
        MyApplication.pickedVideoWidth = mediaPlayer.getVideoWidth();
        MyApplication.pickedVideoHeight = mediaPlayer.getVideoHeight();

        // "Duet" leads to PermissionActivity, and any other action, null included, leads to
        // MemeActivity; putting the constant first means a null action does not throw.
        if ("Duet".equals(activity.action)) {
            DrawerBinding binding = activity.binding;
            ActivityLauncher.startActivitySafely(binding.content.root, new Intent(activity, PermissionActivity.class));
        } else {
            DrawerBinding binding = activity.binding;
            ActivityLauncher.startActivitySafely(binding.content.root, new Intent(activity, MemeActivity.class));
        }

        // Release comes last, after the size has been read and the next screen has been started.
        player.release();
    }
}
