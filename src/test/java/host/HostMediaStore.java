package host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/** The device's MediaStore under Robolectric: the video and audio tables of the files the host registers. */
public class HostMediaStore extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
            + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER, width INTEGER,"
            + " height INTEGER, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, album TEXT, artist TEXT, genre TEXT)";
    private static HostMediaStore current;
    private static Application owner;
    private SQLiteDatabase db;

    /** The store of the running test's application, set up on first use. */
    static HostMediaStore get() {
        Application app = RuntimeEnvironment.getApplication();
        if (current == null || owner != app) {
            current = Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
            owner = app;
        }
        return current;
    }

    Uri add(boolean video, ContentValues row) {
        String table = video ? "video" : "audio";
        long id = db.insert(table, null, row);
        return ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        db.execSQL("CREATE TABLE audio " + COLUMNS);
        return true;
    }

    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() > 1 && s.get(1).equals("audio") ? "audio" : "video";
    }

    private static String id(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() > 3 ? s.get(3) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table(uri));
        if (id(uri) != null) {
            qb.appendWhere("_id=" + Long.parseLong(id(uri)));
        }
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(table(uri).equals("video"), values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return id(uri) == null ? db.delete(table(uri), selection, selectionArgs)
                : db.delete(table(uri), "_id=?", new String[] {id(uri)});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return id(uri) == null ? db.update(table(uri), values, selection, selectionArgs)
                : db.update(table(uri), values, "_id=?", new String[] {id(uri)});
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
