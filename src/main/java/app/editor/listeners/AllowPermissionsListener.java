package app.editor.listeners;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.pribelio.ui.PermissionsActivity;

/**
 * The allow button of the intro screen. Asks for the three permissions that the splash checks, with
 * request code 1, which PermissionsActivity.onRequestPermissionsResult handles.
 */
public final class AllowPermissionsListener implements View.OnClickListener {

    public final PermissionsActivity activity;

    public AllowPermissionsListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, 1);
    }
}
