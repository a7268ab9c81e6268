/*
 * Click handler that calls startMerge on the merge screen; the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.MergeVideoActivity;

public final class MergeStartClickListener implements View.OnClickListener {
    public final MergeVideoActivity    activity;

    public MergeStartClickListener(MergeVideoActivity  activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MergeVideoActivity activity = this.activity;
        activity.startMerge();
    }
}
