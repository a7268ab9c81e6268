/*
 * Dialog button handler that finishes the duet activity it was created with, whichever button is
 * pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.DuetActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final DuetActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }

    public FinishClickListener(DuetActivity activity) {
        this.activity = activity;
    }
}
