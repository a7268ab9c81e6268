/*
 * Keeps the merge panel's clip counter in step with the picked clips whenever clips are added or
 * removed. The label counts the app's pickedItems list, not the items passed in, and a count of
 * zero also reveals the empty-clips message.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

import app.ui.clips.ClipManager;
import app.media.model.ExtendedMediaItem;

import java.util.List;

public class ClipCountListener implements ClipManager.ClipChangeListener {
    public final EditingMainActivity activity;

    public ClipCountListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override // app.ui.clips.ClipManager.ClipChangeListener
    public void onClipsAdded(int fromIndex, List<ExtendedMediaItem> items) {
        // The text is built from appInstance.pickedItems, so fromIndex and items are ignored; two
        // picked clips show as "2 Clips".
        activity.binding.screenfunMerge.txtClips.setText(String.format("%d Clips", Integer.valueOf(activity.appInstance.pickedItems.size())));
        // This only makes the empty message visible; no branch here hides it again.
        if (activity.appInstance.pickedItems.size() == 0) {
            activity.binding.screenfunMerge.tvEmptyClips.setVisibility(View.VISIBLE);
        }
    }

    @Override // app.ui.clips.ClipManager.ClipChangeListener
    public void onClipsRemoved(int fromIndex, List<ExtendedMediaItem> items) {
        // A removal changes the count as well.
        onClipsAdded(fromIndex, items);
    }
}
