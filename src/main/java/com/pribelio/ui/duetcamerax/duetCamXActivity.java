/*
 * Hosts the duet camera screen. onCreate inflates the layout and, on a fresh start only, puts a
 * DuetCamxFragment into the cameraPreview container, then locks the window to portrait and keeps
 * the screen on. Pressing back does not leave at once: it shows a yes/no dialog, and
 * ConfirmExitListener handles the yes button. When the activity is destroyed it resets
 * application-wide state through MyApplication and clears the shared temp media file if it exists,
 * and only then lets the framework teardown run.
 */
package com.pribelio.ui.duetcamerax;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import app.ads.InterstitialAdManager;
import app.security.MediaFiles;
import app.video.ui.duet.ConfirmExitListener;
import app.video.ui.duet.DuetDialogListeners;

import java.util.Objects;

public final class duetCamXActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialCallback {
    public static final int DEFAULT_VALUE = 0;

    public DuetCamxFragment duetFragment;
    public final String logTag = "duetCamXActivity";


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        // The dialog is not cancelable, so touching outside it or pressing back again leaves it
        // open; only yes or no closes it.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.are_you_sure_you_want_exit_from_editing));
        String string = getResources().getString(R.string.yes);
        // ConfirmExitListener gets this activity so the yes click can act on it, while no uses the
        // shared DuetDialogListeners.CANCEL_CLICK.
        ConfirmExitListener listener= new ConfirmExitListener(this);
        builder.setPositiveButton(string, listener);
        builder.setNegativeButton(getString(R.string.no), DuetDialogListeners.CANCEL_CLICK);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Nothing happens when an interstitial ad finishes.
     */
    @Override
    public void onAdFinished() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duet_cam_xactivity);
        // On recreation the fragment manager restores the earlier fragment itself, so a new
        // fragment is placed only on a fresh start and does not replace the restored one.
        if (savedInstanceState == null) {
            if (duetFragment == null) {
                Log.d(logTag, "creating video fragment");
                duetFragment = new DuetCamxFragment();
            }
            FragmentManager supportFragmentManager=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction=supportFragmentManager.beginTransaction();

            Objects.requireNonNull(duetFragment);
            fragmentTransaction.replace(R.id.cameraPreview,duetFragment);
            fragmentTransaction.commit();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // The edit happens after super has already handled newConfig, so it only changes this
        // local object.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e(logTag, "onStop: ");
    }

    @Override
    public void onDestroy() {
        // State is reset and the temp file is cleared, when present, before super.onDestroy runs.
        MyApplication.resetState();
        if(MediaFiles.tempFile.exists()) {
            MediaFiles.clearTemp();
        }
        super.onDestroy();
    }


}
