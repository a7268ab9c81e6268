package app.editor.picker.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (MediaStore bucket) of the picker with the media found in it, newest first.
 */
public class MediaFolder<T> {
    /** The bucket id; null for the "All" entry of the folder list. */
    public String id;
    public String name;
    public List<T> items = new ArrayList<>();
}
