/*
 * Thread that configures Firebase Remote Config and starts a fetch-and-activate whose result
 * RemoteConfigListener handles.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigThread extends Thread {

    public final Activity activity;

    public RemoteConfigThread(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void run() {
        FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

        // 60*60 = 3600 seconds, so fetches within an hour of the last successful one are served
        // from cached values.
        final FirebaseRemoteConfigSettings configSettings=new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60*60).build();

        mRemoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is tied to activity, so it runs on the main thread and is removed if the
        // activity stops first.
        mRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new RemoteConfigListener(RemoteConfigThread.this,activity,mRemoteConfig));
    }
}
