/*
 * Gates entry to duetCamXActivity behind camera, audio recording and external storage write
 * permissions. onResume checks the three grants. If all are held, it sets startCamera in the
 * FC_Settings preferences, starts the camera screen and finishes. Otherwise it resets stored media
 * settings once and requests all three with request code 0. onRequestPermissionsResult then either
 * launches the camera or shows a settings dialog, and that dialog sets restarting so that later
 * resumes skip the check. The restarting, permissionRequested and grant state is carried across
 * recreation through the saved instance state.
 */
package com.pribelio.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.duetCamXActivity;

import app.ads.InterstitialAdManager;
import app.editor.listeners.CancelListener;
import app.editor.listeners.OpenSettingsListener;

public class PermissionActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialCallback {

    /**
     * restarting becomes true once the denial dialog has been shown. permissionRequested stops
     * onResume from requesting a second time. All three grant flags must be true before
     * launchCameraIfGranted does anything.
     */
    public boolean restarting, cameraGranted, audioGranted, storageGranted, permissionRequested;
    /**
     * Static and null until onCreate assigns it; onResume and launchCameraIfGranted read it and
     * rely on onCreate having run first.
     */
    public static SharedPreferences preferences;


    public PermissionActivity() {
        super();
        cameraGranted = false;
        audioGranted = false;
        storageGranted = false;
        restarting = false;
        permissionRequested = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 0, the code onResume uses, is handled. The permission names are
            // compared in the order onResume requested them (camera, audio, storage), so each
            // grantResults index lines up with the matching permission.
            case 0: {
                // The platform delivers empty arrays when a request is interrupted; that case goes
                // to the superclass and neither the camera nor the dialog is shown.
                if ((permissions == null) || (permissions.length <= 0)) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }else if (permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)
                        && permissions[1].equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)
                        && permissions[2].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // All three must be granted, and any single denial leads to the dialog.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        cameraGranted = true;
                        audioGranted = true;
                        storageGranted = true;
                        // The method re-checks the three flags just set, then starts the camera
                        // screen.
                        launchCameraIfGranted();
                    }
                    else {
                        // Permission Denied
                        showPermissionDialog();
                    }
                }
                break;
            }
        }
    }

    /**
     * Acts only when all three grant flags are true and returns with no effect otherwise.
     * startCamera is written as true before launching, so if this activity resumes again, onResume
     * finishes it instead of checking permissions again. apply() writes to disk asynchronously,
     * but the in-memory value is visible at once to the getBoolean call in onResume.
     */
    public void launchCameraIfGranted() {
        if (cameraGranted && audioGranted && storageGranted) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("startCamera", true);
            edit.apply();

            Intent i = new Intent(this, duetCamXActivity.class);
            startActivity(i);
            // Finishing drops this screen, so going back from the camera screen does not return
            // here.
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The superclass has already handled the change by this point; only the screenLayout field
        // of the passed object is rewritten, and only for portrait or landscape.
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) || (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        InterstitialAdManager.getInstance().callback = this;
        // Assigned before any read of the static field, because onResume always follows onCreate.
        preferences = getSharedPreferences("FC_Settings", MODE_PRIVATE);

        SharedPreferences.Editor edit = preferences.edit();
        // Clearing startCamera at creation means a fresh instance does not close itself in
        // onResume just because an earlier one launched the camera.
        edit.putBoolean("startCamera", false);
        edit.apply();

        this.getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // restart is saved only after the dialog was shown, so a recreated screen reopens the
        // dialog rather than asking again; showPermissionDialog sets restarting again as well.
        if ((savedInstanceState != null) && savedInstanceState.getBoolean("restart")) {
            restarting = true;
            this.showPermissionDialog();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set by launchCameraIfGranted; coming back to this activity after the camera was launched
        // closes it.
        if (preferences.getBoolean("startCamera", false)) {
            finish();
            return;
        }

        // Once the denial dialog has appeared, any later resume, for example when the user returns
        // to this screen, skips the permission check entirely.
        if (!restarting) {
            // These literal names are the same strings as the Manifest constants compared in
            // onRequestPermissionsResult.
            int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA");
            int audioPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO");
            int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");

            if ((cameraPermission == PackageManager.PERMISSION_GRANTED) && (audioPermission == PackageManager.PERMISSION_GRANTED) && (storagePermission == PackageManager.PERMISSION_GRANTED)) {
                // All Permissions Granted
                cameraGranted = true;
                audioGranted = true;
                storageGranted = true;
                launchCameraIfGranted();
            }
            else
            {
                // reset stored resolution and player settings before asking
                if (!permissionRequested)
                {
                    // This runs only before the first request. Because permissionRequested is
                    // restored from saved state, that includes a recreated instance. It removes
                    // the stored resolution and player keys from the default preferences and turns
                    // ShowExternalPlayerMessage back on.
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String setVideoDim = defaultPrefs.getString("SelectVideoResolution", null);
                    SharedPreferences.Editor edit = defaultPrefs.edit();
                    edit.remove("SelectVideoResolution");
                    edit.remove("SupportVideoResolutions");
                    edit.remove("videoDimensionHigh");
                    edit.remove("videoDimensionMedium");
                    edit.remove("videoDimensionLow");
                    edit.remove("SupportedPhotoResolutions");
                    edit.remove("SelectPhotoResolution");
                    edit.remove("SupportedPhotoResolutionsFront");
                    edit.remove("SelectPhotoResolutionFront");
                    edit.remove("SelectVideoPlayer");
                    edit.putBoolean("ShowExternalPlayerMessage", true);
                    edit.apply();
                    // The phone-memory label comes from string resources and is written as both
                    // the current and the previous media location choice.
                    String mediaLocation = this.getResources().getString(R.string.phoneLocation);
                    SharedPreferences.Editor editorMain = preferences.edit();
                    editorMain.putBoolean("Save_Media_Phone_Mem", true);
                    editorMain.putString("Media_Location_View_Select", mediaLocation);
                    editorMain.putString("Media_Location_View_Select_Previous", mediaLocation);
                    editorMain.apply();
                    // The order camera, audio, storage must match the index checks in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                    // Set after the request, so the resume that follows the system permission
                    // dialog does not request again.
                    permissionRequested = true;
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed, so the user has to pick a button. The positive button gets
     * an OpenSettingsListener bound to this activity, and the negative one gets the shared
     * CancelListener instance. Setting restarting afterwards makes onResume and
     * onSaveInstanceState treat the screen as past the request stage.
     */
    public void showPermissionDialog(){
        CancelListener cancelListener = CancelListener.INSTANCE;

        OpenSettingsListener openSettings = new OpenSettingsListener(this);

        final AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.title));
        b.setMessage(getString(R.string.message));
        b.setPositiveButton(R.string.go_to_settings, openSettings);
        b.setNegativeButton(R.string.exit, cancelListener);
        b.setCancelable(false);
        b.show();
        restarting = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is cleared only if it still points here, so a callback registered by a
        // newer activity is left in place.
        if (InterstitialAdManager.getInstance().callback == this) {
            InterstitialAdManager.getInstance().callback = null;
        }
    }

    @Override
    public void onAdFinished() {}

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onCreate and before onResume. quit was saved when all permissions were
        // granted, so the restored screen closes at once.
        if ((savedInstanceState != null) && savedInstanceState.getBoolean("quit"))
            finish();
        else if ((savedInstanceState != null) && savedInstanceState.getBoolean("showPermission"))
            permissionRequested = savedInstanceState.getBoolean("showPermission");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // restart takes priority over quit when both conditions hold. When neither holds, neither
        // key is written and both read back as false.
        if (restarting)
        {
            savedInstanceState.putBoolean("restart", true);
            savedInstanceState.putBoolean("quit", false);
        }else if (cameraGranted && audioGranted && storageGranted)
        {
            savedInstanceState.putBoolean("quit", true);
            savedInstanceState.putBoolean("restart", false);
        }

        savedInstanceState.putBoolean("showPermission", permissionRequested);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
