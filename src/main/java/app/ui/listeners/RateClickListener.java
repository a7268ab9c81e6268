/*
 * Dialog button handler that opens this app's Google Play details page, built from the activity's
 * package name, through MainActivity.openUrl.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.MainActivity;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.openUrl("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
    }

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
