package app.gallery.model;

/**
 * Holds the file path and content URI string of one image row.
 */
public class ImageItem {


    public  String path;
    public  String uri;
    /** The same file path as path, under the name the gallery's click listener reads. */
    public String picturePath;


}
