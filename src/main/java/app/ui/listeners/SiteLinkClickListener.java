/*
 * Dialog button handler that opens a fixed site page through MainActivity.openUrl, whichever
 * button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.MainActivity;

public final class SiteLinkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SiteLinkClickListener(MainActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity    activity = this.activity;
        activity.openUrl("https://sites.google.com/view/sampleapps/home");
    }
}
