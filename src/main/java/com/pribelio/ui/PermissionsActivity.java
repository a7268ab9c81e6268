/*
 * Shows a permission prompt with an endlessly shaking arrow and an allow button, whose clicks go
 * to an AllowPermissionsListener bound to this activity. When a result for request code 1 arrives,
 * it may show a toast about denied access. It then opens MainActivity and finishes, whether or not
 * anything was granted.
 */
package com.pribelio.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pribelio.duet.maker.trim.free.R;

import app.editor.listeners.AllowPermissionsListener;

public class PermissionsActivity extends AppCompatActivity {

    public ImageView arrowView;
    public YoYo.YoYoString arrowShake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_constraint);
        arrowView = findViewById(R.id.ivArrow);

        // Animation.INFINITE keeps the shake repeating after a 1500 ms delay. The returned handle
        // is kept so that onDestroy can stop it.
        arrowShake = YoYo.with(Techniques.Shake).repeatMode(-1).delay(1500).repeat(Animation.INFINITE).playOn(arrowView);


        findViewById(R.id.btn_allow_permissions).setOnClickListener(new AllowPermissionsListener(this));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) || (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first grant result is checked. The toast appears when that result is
                // missing or denied and at least one of the three permissions reports no rationale
                // to show.
                if ((grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                        && (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        || !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))) {
                    // Permission Denied
                    Toast.makeText(this, "Permission denied, Please Go to Settings and Grant the permission otherwise some features may not work.", Toast.LENGTH_LONG).show();
                }
                // Reached after a denial too, so the user reaches the main screen either way and
                // finds out about missing access only through the toast.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The shake repeats forever, so it is stopped with the screen.
        arrowShake.stop();
        super.onDestroy();
    }
}
