/*
 * Handles a click on the merge screen. With exactly one video selected it opens the picker for a
 * second one; otherwise it merges the selected videos.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.MergeVideoActivity;

public final class MergeVideoAddClickListener implements View.OnClickListener {
    public final MergeVideoActivity activity;

    public MergeVideoAddClickListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // The condition reduces to size != 1, so zero selected videos also go to
        // mergeSelectedVideos.
        if (activity.selectedVideos.size() == 0 || activity.selectedVideos.size() != 1) {
            activity.mergeSelectedVideos();
            return;
        }
        // With exactly one video selected, another one is picked first.
        activity.isEditingMerge = false;
        Intent intent = new Intent(activity, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("IsEditing", true);
        intent.putExtra("IsEditingFromMerge", true);
        intent.putExtra("IsEditingMerge", false);
        // The picker allows one video with the camera and is flagged IsEditingFromMerge; its
        // result comes back to the activity under pickRequestCode.
        activity.startActivityForResult(intent, activity.pickRequestCode);
    }
}
