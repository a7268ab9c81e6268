/*
 * Tab click handler for the audio trimmer's tab adapter. It marks only the clicked position as
 * checked and clears the dragged marker. When the position differs from the current selection, it
 * copies that item and its enabled flag into the activity and calls updateSelection. It then
 * records the position, flags the activity as changed and redraws the list.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.AudioTrimmerActivity;

public class TrimTabClickListener implements View.OnClickListener {

    public final AudioTrimmerActivity.TrimTabAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {

        // Clearing first keeps at most one entry checked.
        adapter.checked.clear();
        adapter.checked.put(position, true);

        adapter.activity.setDraggedMarker(-1);

        // Clicking the already-selected tab skips the item copy and updateSelection but still
        // redraws the list.
        if (adapter.selectedPosition != position) {

            adapter.activity.selectedItem = adapter.activity.items.get(position);
            adapter.activity.isEnabled = this.adapter.activity.selectedItem.enabled;
            AudioTrimmerActivity.updateSelection(adapter.activity);
        }

        adapter.selectedPosition = position;
        adapter.activity.changed = true;
        adapter.notifyDataSetChanged();

    }

    public TrimTabClickListener(AudioTrimmerActivity.TrimTabAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }
}
