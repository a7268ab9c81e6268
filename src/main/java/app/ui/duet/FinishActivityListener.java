/*
 * Dialog button handler that finishes the duet fragment's host activity; UnsupportedVideoRunnable
 * puts it on its error dialog's only button.
 */
package app.ui.duet;

import android.content.DialogInterface;

public final class FinishActivityListener implements android.content.DialogInterface.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public FinishActivityListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.duetFragment.activity.finish();
    }
}
