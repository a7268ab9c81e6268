package app.editor.picker.base;

import com.pribelio.picker.activity.VideoPickActivity;

import app.editor.picker.data.model.MediaFolder;
import app.main.ui.adapter.ItemAdapter;
import app.media.model.ExtendedMediaItem;

import java.util.Collections;

/**
 * A folder picked in the drop-down: closes it, names the folder in the bar and shows only that
 * folder's videos, or all of them for the "All" entry.
 */
public final class FolderSelector implements ItemAdapter.FolderClickListener {

    public final VideoPickActivity activity;

    public FolderSelector(VideoPickActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFolderClick(MediaFolder<?> folder) {
        activity.popupHelper.togglePopup(activity.toolbar);
        activity.folderText.setText(folder.name);
        if (folder.id == null) {
            activity.refreshGrid(activity.folders);
        } else {
            activity.refreshGrid(Collections.singletonList((MediaFolder<ExtendedMediaItem>) folder));
        }
    }
}
