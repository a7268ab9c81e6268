/*
 * Handles the result of the video picker launched from the main screen. On RESULT_OK with data, it
 * reads the picked items from the ResultPickVideo extra and uses only the first one. It stores
 * that item's name or path and its position in MyApplication statics. Then, by the activity's
 * action, it either prepares a MediaPlayer for Duet and Meme or opens the recorder for Recording;
 * other actions leave the statics untouched.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.MainActivity;

import app.media.model.ExtendedMediaItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class PickVideoResultListener implements ActivityResultCallback {
    public final MainActivity activity;

    public PickVideoResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;

        // A cancelled or failed pick leaves all state unchanged.
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent intent = activityResult.getData();
        if (intent != null) {

            // requireNonNull throws if the extra is missing; an empty list passes the check and is
            // ignored below.
            ArrayList pickResult = intent.getParcelableArrayListExtra("ResultPickVideo");
            Objects.requireNonNull(pickResult);

            if (pickResult.size() > 0) {
                if (Objects.equals(mainActivity.action, "Duet") || Objects.equals(mainActivity.action, "Meme")) {
                    String cacheName;
                    // Above Android Q the display name is stored as both currentPath and
                    // cacheName, otherwise the file path is; for example, on API 30 both hold the
                    // display name.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        MyApplication.currentPath = ((ExtendedMediaItem)pickResult.get(0)).displayName;
                        cacheName = ((ExtendedMediaItem)pickResult.get(0)).displayName;

                    } else {
                        MyApplication.currentPath = ((ExtendedMediaItem)pickResult.get(0)).path;
                        cacheName = ((ExtendedMediaItem)pickResult.get(0)).path;

                    }

                    MyApplication.cacheName = cacheName;
                    // startTime takes the item's position field, the same value for Duet and Meme
                    // as for Recording.
                    MyApplication.startTime = ((ExtendedMediaItem)pickResult.get(0)).position;
                    // The player is prepared synchronously from the item's path, even above
                    // Android Q where currentPath holds the display name. An IOException is only
                    // printed, so the code continues with an unprepared player.
                    MediaPlayer localPlayer = new MediaPlayer();
                    try {

                        localPlayer.setDataSource(((ExtendedMediaItem)pickResult.get(0)).path);
                        localPlayer.prepare();

                    } catch (IOException ex) {

                        ex.printStackTrace();

                    }

                    // The prepared listener is attached only after prepare has already returned.
                    localPlayer.setOnPreparedListener(new MainActivityVideoPreparedListener(mainActivity, localPlayer));

                } else if(Objects.equals(mainActivity.action, "Recording")) {

                    String cacheName;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                        MyApplication.currentPath = ((ExtendedMediaItem)pickResult.get(0)).displayName;
                        cacheName = ((ExtendedMediaItem)pickResult.get(0)).displayName;

                    } else {

                        MyApplication.currentPath = ((ExtendedMediaItem)pickResult.get(0)).path;
                        cacheName = ((ExtendedMediaItem)pickResult.get(0)).path;
                    }

                    MyApplication.cacheName = cacheName;
                    MyApplication.startTime = ((ExtendedMediaItem)pickResult.get(0)).position;
                    // Recording skips the MediaPlayer and goes straight to the recorder.
                    mainActivity.openRecorder();

                }
            }
        }
    }
}
