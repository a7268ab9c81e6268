/*
 * Serves MediaStore's authority from an in-memory SQLite database with three tables of identical
 * columns: video, audio and images. A table is chosen by the Uri's second path segment. One static
 * instance is kept per Application, and get() rebuilds it and the storage setup when a test brings
 * a new Application, so rows never carry over between tests. Media.register fills the store
 * through add, and the app reads it through query, getType and openFile.
 */
package host;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The device's MediaStore under Robolectric: the video, audio and images tables of the files the host registers; it also sets up
 * the device's storage.
 */
public class HostMediaStore extends ContentProvider {
    /**
     * All three tables share this column list, so any column the host writes exists in each of
     * them.
     */
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
            + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER, width INTEGER,"
            + " height INTEGER, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, album TEXT, artist TEXT, genre TEXT,"
            + " datetaken INTEGER)";
    private static HostMediaStore current;
    private static Application owner;
    private SQLiteDatabase db;

    /** The store of the running test's application, set up on first use together with the device's storage. */
    static HostMediaStore get() {
        Application app = RuntimeEnvironment.getApplication();
        // Comparing against the stored Application detects a new test; without this check an
        // earlier test's provider and context would be returned.
        if (current == null || owner != app) {
            current = Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
            owner = app;
            storage(app);
        }
        return current;
    }

    /**
     * A device's storage: one external root holding the public folders (DCIM, Movies ...) and the app's media folder,
     * with free space, and a media scanner that indexes the files the app asks it to.
     */
    private static void storage(Application app) {
        File root = Environment.getExternalStoragePublicDirectory("");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File media = new File(root, "Android/media/" + app.getPackageName());
        media.mkdirs();
        ShadowEnvironment.addExternalDir(media.getAbsolutePath());
        for (File dir : new File[] {root, media, Environment.getDataDirectory()}) {
            // Each folder reports 1,000,000 blocks, with 500,000 free and 500,000 available, so
            // free-space checks find room.
            ShadowStatFs.registerStats(dir, 1_000_000, 500_000, 500_000);
        }
        // Only file: Uris of the scan broadcast match; a path that is not an existing file is
        // ignored.
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File file = new File(intent.getData().getPath());
                if (file.isFile()) {
                    Media.register(file);
                }
            }
        }, scan);
    }

    /** Adds the file's row, or updates it where the file is already listed. */
    Uri add(String name, ContentValues row) {
        String[] path = {row.getAsString(MediaStore.MediaColumns.DATA)};
        long id;
        // Rows are matched by their _data path, so registering the same file twice updates one row
        // instead of adding a second.
        try (Cursor c = db.query(name, new String[] {"_id"}, "_data=?", path, null, null, null)) {
            id = c.moveToFirst() ? c.getLong(0) : -1;
        }
        if (id >= 0) {
            db.update(name, row, "_id=?", new String[] {String.valueOf(id)});
        } else {
            id = db.insert(name, null, row);
        }
        // Observers of both the external and the external-primary Uri are notified.
        for (String volume : new String[] {MediaStore.VOLUME_EXTERNAL, MediaStore.VOLUME_EXTERNAL_PRIMARY}) {
            getContext().getContentResolver().notifyChange(contentUri(name, volume), null);
        }
        return ContentUris.withAppendedId(contentUri(name, MediaStore.VOLUME_EXTERNAL), id);
    }

    private static Uri contentUri(String table, String volume) {
        return table.equals("images") ? MediaStore.Images.Media.getContentUri(volume) : table.equals("audio")
                ? MediaStore.Audio.Media.getContentUri(volume) : MediaStore.Video.Media.getContentUri(volume);
    }

    @Override
    public boolean onCreate() {
        // A null path creates an in-memory database, so each new provider starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        db.execSQL("CREATE TABLE audio " + COLUMNS);
        db.execSQL("CREATE TABLE images " + COLUMNS);
        return true;
    }

    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        // Segments are volume, kind, media and id, so external/audio/media/7 picks audio; any
        // other kind, video included, falls back to the video table.
        return s.size() > 1 && (s.get(1).equals("audio") || s.get(1).equals("images")) ? s.get(1) : "video";
    }

    private static String id(Uri uri) {
        List<String> s = uri.getPathSegments();
        // The fourth segment is the row id, present only in single-item Uris such as
        // external/video/media/3.
        return s.size() > 3 ? s.get(3) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table(uri));
        if (id(uri) != null) {
            // The id is parsed as a long before it is appended; a non-numeric id throws
            // NumberFormatException.
            qb.appendWhere("_id=" + Long.parseLong(id(uri)));
        }
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // On a collection Uri this answers the first row's type; with no rows it answers null.
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(table(uri), values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // With an id in the Uri, the caller's selection is ignored and only that row is deleted;
        // update below works the same way.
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
        // The row's _data path is opened as the real file, with the mode string turned into flags
        // ("r" gives read-only); a missing row throws FileNotFoundException.
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
