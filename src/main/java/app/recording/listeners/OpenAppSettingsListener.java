/*
 * Dialog button handler that cancels the dialog and opens the system details screen for this app's
 * package.
 */
package app.recording.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pribelio.recording.RecordingActivity;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final RecordingActivity activity;

    public OpenAppSettingsListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
        intent.setData(uri);
        // The settings screen is started for a result with request code 101, so its return reaches
        // the activity's onActivityResult under that code.
        this.activity.startActivityForResult(intent, 101);
    }
}
