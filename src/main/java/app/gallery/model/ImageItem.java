package app.gallery.model;

/**
 * Holds the file path and content URI string of one image row.
 */
public class ImageItem {


    public  String path;
    public  String uri;


}
