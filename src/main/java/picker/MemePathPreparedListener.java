package picker;

import android.media.MediaPlayer;

import app.ads.AdPreferences;
import app.ads.AdUtils;
import com.pribelio.app.MyApplication;
import com.pribelio.picker.activity.VideoPickActivity;

import java.util.Objects;

/**
 * After the picked video is prepared, pickedVideoWidth gets the video width and pickedVideoHeight its height.
 * The meme action then runs directly or through the loading activity.
 */
public final class MemePathPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPickActivity activity;

    public final void onPrepared(MediaPlayer mp) {
        VideoPickActivity target = this.activity;
        Objects.requireNonNull(target);

        MyApplication.pickedVideoWidth = mp.getVideoWidth();
        MyApplication.pickedVideoHeight = mp.getVideoHeight();
        mp.release();
        if (!AdUtils.canShowAds(activity)
                || !AdPreferences.getInstance(activity).prefs.getBoolean("fb_ad_enable_button_meme", true)) {
            activity.handleAction();
        } else {
            activity.openLoadingActivity();
        }

    }

    public MemePathPreparedListener(VideoPickActivity activity) {
        this.activity = activity;
    }
}
