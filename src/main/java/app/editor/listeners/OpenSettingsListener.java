package app.editor.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pribelio.ui.PermissionActivity;

/**
 * "Go to settings" in the permission dialog of the duet gate: opens this app's system details page,
 * where the permissions can be granted, and closes the gate.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public OpenSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
