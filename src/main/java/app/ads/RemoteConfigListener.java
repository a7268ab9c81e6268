/*
 * Handles the end of a Firebase Remote Config fetch-and-activate started by RemoteConfigThread. On
 * success it copies three ad unit ids and five button flags from the config into AdPreferences,
 * where BannerAdActivity and InterstitialAdManager later read the unit ids, then logs the values.
 * On failure it logs only that the fetch failed. Either way it then logs the starting thread's
 * state.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.helper.ViewUtils;

/**
 * Stores the fetched remote ad settings in the preferences and logs them.
 */
public final class RemoteConfigListener implements OnCompleteListener<Boolean> {

    public final Activity activity;

    public final RemoteConfigThread thread;

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigListener(RemoteConfigThread thread, Activity activity, FirebaseRemoteConfig mRemoteConfig) {
        this.thread = thread;
        this.activity = activity;
        this.remoteConfig = mRemoteConfig;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        String message = null;

        boolean activated = false;
        if (task.isSuccessful()) {
            // activated is only logged; the preference writes below run whenever the task
            // succeeds, whatever its value.
            activated = task.getResult();
            // Each preference key matches the config parameter it copies; setString writes nothing
            // for a null value, leaving the earlier stored id in place.
            AdPreferences.getInstance(this.activity).setString("fb_ad_unit_banner_id", this.remoteConfig.getString("fb_ad_unit_banner_id"));
            AdPreferences.getInstance(this.activity).setString("fb_ad_unit_native_id", this.remoteConfig.getString("fb_ad_unit_native_id"));
            AdPreferences.getInstance(this.activity).setString("fb_ad_unit_interstitial_id", this.remoteConfig.getString("fb_ad_unit_interstitial_id"));
            AdPreferences.getInstance(this.activity).setBoolean("fb_ad_enable_button_add_project", this.remoteConfig.getBoolean("fb_ad_enable_button_add_project"));
            AdPreferences.getInstance(this.activity).setBoolean("fb_ad_enable_button_duet", this.remoteConfig.getBoolean("fb_ad_enable_button_duet"));
            AdPreferences.getInstance(this.activity).setBoolean("fb_ad_enable_button_recording", this.remoteConfig.getBoolean("fb_ad_enable_button_recording"));
            AdPreferences.getInstance(this.activity).setBoolean("fb_ad_enable_button_meme", this.remoteConfig.getBoolean("fb_ad_enable_button_meme"));
            AdPreferences.getInstance(this.activity).setBoolean("fb_ad_enable_button_merge", this.remoteConfig.getBoolean("fb_ad_enable_button_merge"));
            // Log values are read from the config again, not from preferences. Indexes 4 to 8 hold
            // add_project, duet, meme, recording and merge in that order, which differs from the
            // write order above.
            Object[] logValues = new Object[9];
            logValues[0] = Boolean.valueOf(activated);
            logValues[1] = this.remoteConfig.getString("fb_ad_unit_banner_id");
            logValues[2] = this.remoteConfig.getString("fb_ad_unit_native_id");
            logValues[3] = this.remoteConfig.getString("fb_ad_unit_interstitial_id");
            logValues[4] = Boolean.valueOf(this.remoteConfig.getBoolean("fb_ad_enable_button_add_project"));
            logValues[5] = Boolean.valueOf(this.remoteConfig.getBoolean("fb_ad_enable_button_duet"));
            logValues[6] = Boolean.valueOf(this.remoteConfig.getBoolean("fb_ad_enable_button_meme"));
            logValues[7] = Boolean.valueOf(this.remoteConfig.getBoolean("fb_ad_enable_button_recording"));
            logValues[8] = Boolean.valueOf(this.remoteConfig.getBoolean("fb_ad_enable_button_merge"));

            // After Native every label reads the same, so the interstitial id and the five flags
            // are told apart only by their position in logValues.
            message = ViewUtils.newBuilderWith("Config params updated: ").append(logValues[0]).append("\nBanner: ").append(logValues[1]).append("\nNative: ").append(logValues[2]).append("\nIntestitals: ").append(logValues[3]).append("\nIntestitals: ").append(logValues[4]).append( "\nIntestitals: ").append(logValues[5]).append("\nIntestitals: ").append(logValues[6]).append("\nIntestitals: ").append(logValues[7]).append("\nIntestitals: ").append(logValues[8]).toString();
        } else {
            // Preferences are left untouched here, so earlier stored ids and flags stay in use.
            message = "Fetch failed";
        }
        Log.e("RemoteConfig", message);

        // These three lines report the fetching thread's state for diagnostics only; nothing
        // depends on them.
        Log.e("RemoteConfig", ViewUtils.newBuilderWith("Thread info ").append(this.thread.isAlive()).toString());
        Log.e("RemoteConfig", ViewUtils.newBuilderWith("Thread info ").append(this.thread.getName()).toString());
        Log.e("RemoteConfig", ViewUtils.newBuilderWith("Thread info ").append(this.thread.isInterrupted()).toString());
    }
}
