/*
 * Handles a click by starting playback through MergeVideoActivity.startPlayback; the clicked view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.MergeVideoActivity;

public final class MergeVideoStartClickListener implements View.OnClickListener {
    public final MergeVideoActivity activity;

    public MergeVideoStartClickListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.startPlayback();
    }
}
