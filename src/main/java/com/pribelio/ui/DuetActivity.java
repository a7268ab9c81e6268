package com.pribelio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.duet.maker.trim.free.R;

import app.ui.duet.DuetRecordFragment;
import app.ui.listeners.EmptyDialogClickListener;
import app.ui.listeners.FinishClickListener;

/**
 * The legacy duet screen: hosts DuetRecordFragment, which prepares the picked video
 * (MyApplication.currentPath), records the legacy camera beside it and joins the two. The switch
 * button asks the fragment to open the other camera; back asks before leaving.
 */
public class DuetActivity extends AppCompatActivity implements DuetRecordFragment.RecordCallbacks,
        DuetRecordFragment.RecordHost {

    /** The duet settings store, shared with PermissionActivity and DuetRecordFragment. */
    public SharedPreferences preferences;
    public CameraSwitch cameraSwitch;

    /**
     * The camera switch button. The first tap broadcasts "Camera Open"; the fragment's receiver
     * opens the other camera and sets clickCount back to 0, so taps in between do nothing.
     */
    public static final class CameraSwitch implements View.OnClickListener {
        public final DuetActivity activity;
        public int clickCount;

        public CameraSwitch(DuetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (clickCount++ == 0) {
                activity.sendBroadcast(new Intent("Camera Open"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duet);
        preferences = getSharedPreferences("FC_Settings", MODE_PRIVATE);
        cameraSwitch = new CameraSwitch(this);
        findViewById(R.id.cameraSwitch).setOnClickListener(cameraSwitch);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.duetContainer, new DuetRecordFragment())
                    .commit();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setCancelable(false)
                .setTitle(R.string.exit)
                .setMessage(R.string.are_you_sure_you_want_exit_from_editing)
                .setPositiveButton(R.string.yes, new FinishClickListener(this))
                .setNegativeButton(R.string.no, new EmptyDialogClickListener(this))
                .create()
                .show();
    }
}
