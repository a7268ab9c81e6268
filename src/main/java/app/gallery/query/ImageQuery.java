/*
 * Reads images from a MediaStore content URI, skipping GIFs, newest date taken first, and turns
 * each row into an ImageItem. Each item carries the row's file path in both path and picturePath,
 * and a content URI built from the row ID. The constructor keeps only the application context, and
 * the result cursor is kept in a static field. If reading rows throws, the exception is printed
 * and the items built up to that point are returned.
 */
package app.gallery.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import app.gallery.model.ImageItem;

import java.util.ArrayList;

public class ImageQuery {
    public static ImageQuery instance;
    public final Context context;

    public static final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    static {
        Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
    }
    public static final Uri primaryUri = MediaStore.Images.Media.getContentUri("external_primary");
    public static Cursor cursor;

    /**
     * Columns requested from the provider; the loop looks up DATA, DISPLAY_NAME, SIZE and _ID by
     * name with getColumnIndexOrThrow, which throws if one is missing.
     */
    @SuppressLint("InlinedApi")
    public final String[] projection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            BaseColumns._ID,
            MediaStore.Images.Media.DATE_TAKEN
    };



    public ImageQuery(Context context) {
        // Keeps the application context, not the passed one, so this object does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }



    @SuppressLint("InlinedApi")
    public ArrayList<ImageItem> queryImages(Uri uri)  {
        // The ? is bound from selectionArgs, so only rows whose MIME type is not image/gif are
        // returned.
        String selections = MediaStore.Images.ImageColumns.MIME_TYPE + "!=? ";
        String image = "image/gif";
        String[] selectionArgs = new String[]{image};
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        // Rows come sorted by the date-taken column, descending, so the newest images come first
        // in the list.
        cursor = context.getContentResolver()
                .query(uri, projection, selections, selectionArgs, "LOWER (datetaken) DESC");
     try {
        if (cursor.moveToFirst()) {
            do {
                ImageItem imageItem = new ImageItem();
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // The row URI is the queried URI plus the row's _ID; for example, an _ID of 42
                // gives the queried URI followed by /42.
                Uri rowUri = Uri.withAppendedPath(uri, String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID))));
                imageItem.path = path;
                imageItem.picturePath = path;
                imageItem.uri = rowUri.toString();
                imageItems.add(imageItem);
            } while (cursor.moveToNext());
        }
         cursor.close();
     } catch (Exception e) {
         e.printStackTrace();
     }
        return imageItems;
    }
}
