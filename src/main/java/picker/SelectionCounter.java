/*
 * Keeps the picker's selection list, its count and the count label in step as items are checked
 * and unchecked.
 */
package picker;

import android.widget.TextView;

import app.media.model.ExtendedMediaItem;
import com.pribelio.picker.activity.VideoPickActivity;

public final class SelectionCounter {
    public final VideoPickActivity activity;

    public final void onItemToggled(boolean isChecked, Object itemObj) {
        VideoPickActivity target = this.activity;
        ExtendedMediaItem item = (ExtendedMediaItem) itemObj;
        if (isChecked) {
            target.selectedVideos.add(item);
            target.selectedCount++;
        } else {
            target.selectedVideos.remove(item);
            // The count changes separately from the list, so it still drops even when remove finds
            // no equal item.
            target.selectedCount--;
        }

        TextView countText = this.activity.countText;
        // The label shows the selected count over the maximum, for example 3/10.
        countText.setText(activity.selectedCount + "/" + activity.maxNumber);
    }

    public SelectionCounter(VideoPickActivity activity) {
        this.activity = activity;
    }
}
