package app.ui.clips;

import app.media.model.ExtendedMediaItem;

import java.util.List;

/**
 * Holds the callback type for changes of a picked clip list (the editor's merge list).
 */
public final class ClipManager {

    public interface ClipChangeListener {
        void onClipsAdded(int fromIndex, List<ExtendedMediaItem> items);

        void onClipsRemoved(int fromIndex, List<ExtendedMediaItem> items);
    }

    private ClipManager() {
    }
}
