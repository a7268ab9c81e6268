/*
 * Dialog button handler that opens a fixed developer page through MainActivity.openUrl, whichever
 * button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.MainActivity;

public final class DeveloperLinkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DeveloperLinkClickListener(MainActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        activity.openUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
    }
}
