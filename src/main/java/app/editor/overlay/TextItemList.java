package app.editor.overlay;

import java.util.ArrayList;

/**
 * Holds text overlays in insertion order in a public, mutable list that starts empty.
 */
public class TextItemList {
    public ArrayList<TextItem> items = new ArrayList<>();

    public TextItemList(String str) {
    }


    /** The items, as FfmpegCommandRunner reads them. */
    public ArrayList<TextItem> getAnItems() {
        return items;
    }
}
