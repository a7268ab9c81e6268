package app.media.loader;

import android.content.Context;
import android.database.Cursor;

import picker.ActivityHolder;

import java.lang.ref.WeakReference;

/**
 * Holds the context weakly, so this loader does not keep it alive.
 */
public class MediaCursorLoader implements c.u.a.a.a_2<Cursor> {
    public WeakReference<Context> contextRef;
    public ActivityHolder dataSource;

    public MediaCursorLoader(Context context, ActivityHolder mediaDataSource, int type) {
        contextRef = new WeakReference<>(context);
        dataSource = mediaDataSource;
    }
}
