/*
 * Runs ExoPlayer's download service in the foreground, with its DownloadManager taken from one
 * process-wide ExoOfflineManager that is created on first request and kept in a static field. The
 * base class asks getDownloadManager for that manager and calls getForegroundNotification to
 * refresh a single progress notification on the channel named in the constructor.
 */
package com.kaltura.tvplayer.offline.exo;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.pribelio.duet.maker.trim.free.R;

import java.util.List;

public class ExoDownloadService extends DownloadService {

    public static ExoOfflineManager downloader;

    public ExoDownloadService() {
        // Notification id 1 and channel id "download_channel" pair with the builder in
        // getForegroundNotification; 0 means no channel description resource.
        super(1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, "download_channel", R.string.exo_download_notification_channel_name, 0);
    }

    /**
     * Lazily creates one shared ExoOfflineManager; only the first caller's context reaches its
     * constructor.
     */
    public static synchronized ExoOfflineManager getDownloader(Context context) {
        if (downloader == null) {
            downloader = new ExoOfflineManager(context);
        }
        return downloader;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return getDownloader(this).downloadManager;
    }

    @Override
    protected Scheduler getScheduler() {
        // With no Scheduler, nothing is registered to restart the service while downloads wait on
        // their requirements.
        return null;
    }

    /**
     * One ongoing notification with the mean progress of the downloads.
     */
    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        float percent = 0;
        for (Download download : downloads) {
            // Each share is divided by the count, so downloads at 40 and 80 percent give 20 + 40 =
            // 60; Math.max keeps the divisor at least 1.
            percent += download.getPercentDownloaded() / Math.max(1, downloads.size());
        }
        return new NotificationCompat.Builder(this, "download_channel")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.exo_download_notification_channel_name))
                .setProgress(100, (int) percent, downloads.isEmpty())
                .setOngoing(true)
                .build();
    }
}
