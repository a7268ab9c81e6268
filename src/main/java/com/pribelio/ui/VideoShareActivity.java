/*
 * Wraps a player from PlayerProgress.create in a share screen. The PlayerProgress is built before
 * the player exists, so it reads the player field through a lambda on each call. Player events go
 * to listener objects that are given this activity. refresh() starts the 100 ms progress loop and
 * showPlayButton() stops it, each removing any pending run first. Sharing turns the file into a
 * MediaStore content Uri, by a query or else by a scan, and then sends it through a chooser.
 */
package com.pribelio.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaltura.playkit.PlayerEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.duet.maker.trim.free.R;

import app.security.MediaFiles;
import app.ui.listeners.ShareToggleListener;
import app.ui.listeners.VideoPrepareErrorListener;
import app.ui.listeners.VideoSharePauseListener;
import app.ui.listeners.VideoShareRefreshListener;
import app.ui.listeners.VideoShareResetListener;
import app.ui.listeners.VideoShareSeekListener;
import app.ui.listeners.VideoShareStateListener;

import java.io.File;

/**
 * Plays the finished video named in Intent.EXTRA_TEXT and hands it to other apps with a share
 * intent.
 */
public class VideoShareActivity extends AppCompatActivity {

    public static final String TAG = "VideoShareActivity";

    public String videoPath;
    public KalturaPlayer player;
    /**
     * The same player, under the name ShareToggleListener uses.
     */
    public KalturaPlayer playerController;
    public FrameLayout playerRoot;
    public View playButton;
    public View controlsLayout;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;

    public boolean isFinished;
    public boolean isIdle;
    /**
     * Set when playback has ended (the play button then plays from the start), cleared when it
     * plays again.
     */
    public boolean isActive;
    public boolean isPending;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar and the played time along; seeks where the bar is dragged. */
    public PlayerProgress progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);
        playerRoot = findViewById(R.id.sharePlayerRoot);
        playButton = findViewById(R.id.sharePlayButton);
        controlsLayout = findViewById(R.id.shareControls);
        seekBar = findViewById(R.id.shareSeekBar);
        currentTimeText = findViewById(R.id.tvShareCurrentTime);
        totalTimeText = findViewById(R.id.tvShareTotalTime);
        // videoPath is null when the intent carries no text; then nothing is loaded and shareVideo
        // only shows the no-video toast.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        findViewById(R.id.btnShareVideo).setOnClickListener(v -> shareVideo());
        findViewById(R.id.btnShareHome).setOnClickListener(v -> finish());
        // The lambda reads the player field at each call, so the bar can be built here even though
        // player is only assigned two lines later.
        progressRunnable = new PlayerProgress(() -> player, handler, seekBar, currentTimeText, 100);

        player = PlayerProgress.create(this, playerRoot);
        playerController = player;
        addPlayerListeners();
        setPlayClickListeners();
        if (videoPath != null) {
            PlayerProgress.load(player, videoPath);
        }
    }

    protected void setPlayClickListeners() {
        ShareToggleListener toggle = new ShareToggleListener(this);
        playButton.setOnClickListener(toggle);
        playerRoot.setOnClickListener(toggle);
    }

    @SuppressWarnings("unchecked")
    protected void addPlayerListeners() {
        player.addListener(this, PlayerEvent.Type.PAUSE, new VideoSharePauseListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new VideoShareResetListener(this));
        // ENDED has two listeners; this one sets the flag described on isActive, and refresh()
        // clears it when playback starts again.
        player.addListener(this, PlayerEvent.Type.ENDED, event -> isActive = true);
        player.addListener(this, PlayerEvent.Type.PLAY, new VideoShareRefreshListener(this));
        player.addListener(this, PlayerEvent.Error.class, VideoPrepareErrorListener.instance);
        player.addListener(this, PlayerEvent.Seeking.class, VideoShareSeekListener.INSTANCE);
        player.addListener(this, PlayerEvent.StateChanged.class, new VideoShareStateListener(this));
    }

    /**
     * Sends the video to an app the user picks: the MediaStore Uri of the file, which the export
     * had scanned (or scans it now).
     */
    public void shareVideo() {
        // A null path or a file no longer on disk stops here with a toast, before any MediaStore
        // work.
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(this, getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = findMediaUri(videoPath);
        if (uri != null) {
            startShare(uri);
        } else {
            // No MediaStore row matches the path, so the scan adds one and hands back its content
            // Uri; a null Uri means no share and no message.
            MediaScannerConnection.scanFile(this, new String[]{videoPath}, new String[]{"video/mp4"},
                    (path, scanned) -> {
                        if (scanned != null) {
                            // The scan callback may run off the main thread, so the chooser is
                            // started on the UI thread.
                            runOnUiThread(() -> startShare(scanned));
                        }
                    });
        }
    }

    private Uri findMediaUri(String path) {
        Uri table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Matches the row whose DATA column equals the exact path; try-with-resources closes the
        // cursor on every exit, including the early return.
        try (Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A row with _ID 42, for example, gives EXTERNAL_CONTENT_URI with "/42" appended.
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // no media store: scan the file
        }
        return null;
    }

    private void startShare(Uri uri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app can read the content Uri only through this grant.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_with)));
    }

    /**
     * Playback started: follows the position.
     */
    public void refresh() {
        isFinished = false;
        isActive = false;
        hidePlayButton();
        // Removing before posting keeps a single progress loop even if playback starts twice
        // without a pause in between.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void onVideoReady() {
        seekBar.setProgress(0);
        currentTimeText.setText(getString(R.string._00_00));
        // The total uses the same MediaFiles.formatTime as the running time, so both labels read
        // alike.
        totalTimeText.setText(MediaFiles.formatTime(player.getDuration()));
    }

    public void onVideoPaused() {
        showPlayButton();
    }

    public void showPlayButton() {
        // Stopping the loop leaves the bar and time where playback paused.
        handler.removeCallbacks(progressRunnable);
        playButton.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
    }

    public void hidePlayButton() {
        playButton.setVisibility(View.GONE);
    }

    public void hideControls() {
        controlsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onApplicationPaused();
    }

    @Override
    protected void onDestroy() {
        // Queued runs are removed first so no run() reaches the player after destroy().
        handler.removeCallbacks(progressRunnable);
        player.destroy();
        super.onDestroy();
    }
}
