/*
 * Shows a loading animation, then picks the next screen by whether storage read, camera and audio
 * permissions are all granted: MainActivity if so, PermissionsActivity if not. It opens that
 * screen after a delay. With ads enabled, it also starts a RemoteConfigThread, waits longer and
 * runs a SplashLaunchRunnable; otherwise a StartIntentRunnable runs. If the activity is paused and
 * then resumed, a SplashNavigator is posted as well.
 */
package com.pribelio.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pribelio.duet.maker.trim.free.R;

import app.ads.AdUtils;
import app.ads.RemoteConfigThread;
import app.ui.listeners.SplashLaunchRunnable;
import app.ui.listeners.SplashNavigator;
import app.ui.listeners.StartIntentRunnable;

public class SplashScreen extends AppCompatActivity {

    public boolean paused;

    public SplashScreen () {
        paused = false;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Android O the screen is locked to portrait; from O on the orientation is left
        // free.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.splash_screen);
        // Delays are in milliseconds: 3000 without ads, and 3000 + 1500 = 4500 with ads.
        int FADE_DURATION = 3000;
        TextView tvLoading = findViewById(R.id.tvLoading);
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.rotatr);
        tvLoading.setAnimation(shakeAnim);
        boolean success;
        // The target is chosen once here, so a permission change while the splash is showing does
        // not alter the chosen intent.
        if (hasRequiredPermissions()) {
            success = true;
        } else {
            success = false;
        }
        Intent intent;
        if (success) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, PermissionsActivity.class);
        }

        if (AdUtils.isAdEnabled(this)) {
            new RemoteConfigThread(this).start();
            // Both paths post to the main looper and hand the runnable this activity together with
            // the chosen intent.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashLaunchRunnable(this,intent), FADE_DURATION + 1500);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new StartIntentRunnable(this,intent), FADE_DURATION);
        }

    }

    /**
     * All three grants are required, and any one missing sends the user to PermissionsActivity.
     * This checks READ_EXTERNAL_STORAGE, not the write permission that PermissionActivity
     * requests.
     */
    public final boolean hasRequiredPermissions() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) || (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;

    }

    @Override
    public void onPause()
    {
        // Set before super, so onResume can tell a return from the background apart from the first
        // resume after onCreate.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume after onCreate sees false and posts nothing, because onCreate has
        // already posted its own runnable. Each later resume after a pause clears the flag and
        // posts one SplashNavigator with a 1000 ms delay.
        if (paused)
        {
            paused = false;
            new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), 1000);
        }
    }
}
