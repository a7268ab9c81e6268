package app.media.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;

import app.editor.common.picker.model.VideoFile;
import app.editor.picker.data.model.MediaFolder;
import app.media.model.ExtendedMediaItem;
import app.media.query.VideoQueryLoader;
import picker.ActivityHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the context weakly, so this loader does not keep it alive.
 * Loads the device's videos (MediaStore, newest first) into one folder per bucket and hands them
 * to the picker's grid and folder list.
 */
public class MediaCursorLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public WeakReference<Context> contextRef;
    public ActivityHolder dataSource;

    public MediaCursorLoader(Context context, ActivityHolder mediaDataSource, int type) {
        contextRef = new WeakReference<>(context);
        dataSource = mediaDataSource;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VideoQueryLoader(contextRef.get());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        VideoPickActivity activity = dataSource.activity;
        if (cursor == null || activity.isFinishing()) {
            return;
        }
        Map<String, MediaFolder<ExtendedMediaItem>> byBucket = new LinkedHashMap<>();
        if (cursor.moveToFirst()) {
            do {
                VideoFile item = readItem(cursor);
                MediaFolder<ExtendedMediaItem> folder = byBucket.get(item.bucketId);
                if (folder == null) {
                    folder = new MediaFolder<>();
                    folder.id = item.bucketId;
                    folder.name = item.bucketName;
                    byBucket.put(item.bucketId, folder);
                }
                folder.items.add(item);
            } while (cursor.moveToNext());
        }
        List<MediaFolder<ExtendedMediaItem>> folders = new ArrayList<>(byBucket.values());
        activity.folders = folders;
        if (activity.FOLDER_SUPPORT) {
            // The list starts with "All", which has no bucket id and holds every video.
            MediaFolder<ExtendedMediaItem> all = new MediaFolder<>();
            all.name = activity.getString(R.string.vw_all);
            for (MediaFolder<ExtendedMediaItem> folder : folders) {
                all.items.addAll(folder.items);
            }
            List<MediaFolder<ExtendedMediaItem>> list = new ArrayList<>();
            list.add(all);
            list.addAll(folders);
            activity.popupHelper.itemSelector.setFolders(list);
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshGrid(folders);
    }

    /**
     * One row as a picker item. The clip length (ms) goes into both duration and position, which
     * the picker hands on as MyApplication.startTime. Above API 29 displayName is the video's
     * content Uri, which the screens after the picker open it by. The editor reads the same item
     * as a VideoFile (uriString, name).
     */
    public static VideoFile readItem(Cursor cursor) {
        VideoFile item = new VideoFile();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
        item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        item.bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
        item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
        item.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
        item.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        item.position = item.duration;
        item.uriString = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
        item.name = item.title;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            item.displayName = item.uriString;
        } else {
            item.displayName = item.path == null ? null : new File(item.path).getName();
        }
        return item;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
