// Stand-in for the Kaltura player's offline manager (com.kaltura.tvplayer.offline.exo), which no registry
// serves: it holds the ExoPlayer DownloadManager that the app's ExoDownloadService runs.
package com.kaltura.tvplayer.offline.exo;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class ExoOfflineManager {

    public final DownloadManager downloadManager;

    /**
     * Downloads go to a cache in the app's files folder "downloads".
     */
    public ExoOfflineManager(Context context) {
        Context app = context.getApplicationContext();
        ExoDatabaseProvider database = new ExoDatabaseProvider(app);
        SimpleCache cache = new SimpleCache(new File(app.getFilesDir(), "downloads"), new NoOpCacheEvictor(), database);
        downloadManager = new DownloadManager(app, database, cache, new DefaultHttpDataSource.Factory());
    }
}
