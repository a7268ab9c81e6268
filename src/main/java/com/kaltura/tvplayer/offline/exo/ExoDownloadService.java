package com.kaltura.tvplayer.offline.exo;

import android.content.Context;

import com.google.android.exoplayer2.R;

import d.h.a.a.p2.n;
import d.h.e.j.c.d_2;

public class ExoDownloadService extends n {

    public static d_2 downloader;

    public ExoDownloadService() {
        super(1, 1000L, "download_channel", R.string.exo_download_notification_channel_name, 0);
    }

    /**
     * Lazily creates one shared d_2; only the first caller's context reaches its constructor.
     */
    public static synchronized d_2 getDownloader(Context context) {
        if (downloader == null) {
            downloader = new d_2(context);
        }
        return downloader;
    }

}
