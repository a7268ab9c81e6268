/*
 * Handles a dialog button press by opening this app's system details settings page and then
 * finishing MainActivity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pribelio.ui.MainActivity;

public final class MainActivityPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityPermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface arg0, int arg1) {
        // Opens this app's system settings page.
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI carries this app's own package name, which selects its details page.
        intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        // NEW_TASK starts settings in a task of its own, while NO_HISTORY and EXCLUDE_FROM_RECENTS
        // keep it off the back stack and out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
        // finish runs right after startActivity, so coming back from settings does not return to
        // this activity instance.
        activity.finish();
    }
}
