/*
 * Keeps the picked clips in selectedVideos and copies them into myApplication.pickedItems, the
 * shared list the merge reads, each time a merge may start. One player is built in onCreate and
 * PlayerProgress drives its seek bar. Player events go to listener objects that call back into
 * refresh, showPlayButton and onVideoReady. A picker result appends clips and merges at once. When
 * the task finishes, the merged file is loaded into the same player through preview. isCompleted,
 * totalDuration and outputFile are state shared between this class and those listeners.
 */
package com.pribelio.ui;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;

import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.media.model.ExtendedMediaItem;
import app.security.MediaFiles;
import app.ui.listeners.ExportClickListener;
import app.ui.listeners.MergeClickListener;
import app.ui.listeners.MergeStartClickListener;
import app.ui.listeners.MergeVideoAddClickListener;
import app.ui.listeners.MergeVideoCancelClickListener;
import app.ui.listeners.MergeVideoErrorListener;
import app.ui.listeners.MergeVideoPlayerListener;
import app.ui.listeners.MergeVideoPreparedListener;
import app.ui.listeners.MergeVideoStartClickListener;
import app.ui.listeners.PauseLogListener;
import app.ui.listeners.PlayerEventListener;
import app.ui.listeners.MergeSeekLogListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Joins the first two picked videos into one (MergeClickListener builds the ffmpeg command),
 * previews the clips and the result, adds a clip through the picker and exports the result to the
 * share screen.
 */
public class MergeVideoActivity extends AppCompatActivity implements CropListener {

    public static final String TAG = "MergeVideoActivity";

    /**
     * Values of PlayerEventListener's switch by PlayerState ordinal: 1 idle, 2 ready, 3 loading.
     */
    public static final class SwitchMaps {
        /**
         * The array is sized by the number of PlayerState constants, and any state not set below
         * stays 0.
         */
        public static final int[] PLAYER_STATE = new int[PlayerState.values().length];

        static {
            PLAYER_STATE[PlayerState.IDLE.ordinal()] = 1;
            PLAYER_STATE[PlayerState.READY.ordinal()] = 2;
            PLAYER_STATE[PlayerState.LOADING.ordinal()] = 3;
        }
    }

    /**
     * The application object whose pickedItems list is the one the merge reads.
     */
    public MyApplication myApplication;
    public KalturaPlayer player;
    /**
     * The same player, under the name MergeClickListener uses.
     */
    public KalturaPlayer playerController;
    /**
     * Starts with the clips from the launching intent, and each picker result appends to it.
     */
    public ArrayList<ExtendedMediaItem> selectedVideos = new ArrayList<>();
    public boolean isEditingMerge;
    /**
     * onActivityResult only accepts results that carry this code.
     */
    public final int pickRequestCode = 101;

    /**
     * The length that merge progress is measured against; while it is 0, progress updates are
     * ignored.
     */
    public int totalDuration;
    public String tempFileName;
    /**
     * onTrimFinished reads this, not its argument, so it must be set before a merge finishes.
     */
    public File outputFile;
    public File mergedFile;
    public String outputName;
    public CropTask cropTask;

    public RelativeLayout progressLayout;
    public CircleProgressBar progressBar;
    public FrameLayout playerRoot;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;

    public boolean isPreparing;
    /**
     * Cleared by preview and refresh; when true, startPlayback replays instead of toggling.
     */
    public boolean isCompleted;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar and the played time along; seeks where the bar is dragged. */
    public PlayerProgress progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_video);
        myApplication = MyApplication.appInstance;
        progressLayout = findViewById(R.id.rlProgress);
        progressBar = findViewById(R.id.progress);
        playerRoot = findViewById(R.id.mergePlayerRoot);
        playButton = findViewById(R.id.mergePlayButton);
        seekBar = findViewById(R.id.mergeSeekBar);
        currentTimeText = findViewById(R.id.tvMergeCurrentTime);
        totalTimeText = findViewById(R.id.tvMergeTotalTime);

        // A missing extra leaves the list empty, so no clip is previewed.
        ArrayList<ExtendedMediaItem> picked = getIntent().getParcelableArrayListExtra("ResultPickVideo");
        if (picked != null) {
            selectedVideos.addAll(picked);
        }
        isEditingMerge = getIntent().getBooleanExtra("IsEditingMerge", false);
        // The shared list is replaced, so clips from an earlier screen do not get into this merge.
        myApplication.pickedItems.clear();
        myApplication.pickedItems.addAll(selectedVideos);

        findViewById(R.id.btnMergeCancel).setOnClickListener(new MergeVideoCancelClickListener(this));
        findViewById(R.id.btnMergeAdd).setOnClickListener(new MergeVideoAddClickListener(this));
        findViewById(R.id.btnMerge).setOnClickListener(new MergeStartClickListener(this));
        findViewById(R.id.btnMergeExport).setOnClickListener(new ExportClickListener(this));
        playButton.setOnClickListener(new MergeVideoStartClickListener(this));
        // The lambda reads the player field on each call, so the bar works even though
        // createPlayer runs after this; the constructor also registers the object as the seek
        // bar's listener. The position is updated every 100 ms.
        progressRunnable = new PlayerProgress(() -> player, handler, seekBar, currentTimeText, 100);

        createPlayer();
        if (!selectedVideos.isEmpty()) {
            preview(selectedVideos.get(0).path);
        }
    }

    /**
     * Builds the player in playerRoot with this screen's listeners.
     */
    @SuppressWarnings("unchecked")
    public void createPlayer() {
        // playerController is the same object, kept under a second name.
        player = PlayerProgress.create(this, playerRoot);
        playerController = player;
        player.addListener(this, PlayerEvent.Type.PAUSE, new PauseLogListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new MergeVideoPreparedListener(this));
        player.addListener(this, PlayerEvent.Type.PLAY, new MergeVideoPlayerListener(this));
        player.addListener(this, PlayerEvent.Error.class, new MergeVideoErrorListener(this));
        player.addListener(this, PlayerEvent.Seeking.class, MergeSeekLogListener.INSTANCE);
        player.addListener(this, PlayerEvent.StateChanged.class, new PlayerEventListener(this));
    }

    /**
     * Hands the file at path to the player; PlayerEventListener starts it once it is ready.
     */
    public void preview(String path) {
        // The position loop stops before new media loads so it does not read the old clip, and
        // clearing isCompleted makes the next press play rather than replay.
        handler.removeCallbacks(progressRunnable);
        isCompleted = false;
        PlayerProgress.load(player, path);
    }

    /**
     * True when the file has an audio track.
     */
    public boolean isValidVideo(String path) {
        // A file whose audio key does not read "yes" gives false, e.g. a silent clip. An
        // unreadable path throws inside setDataSource and also gives false. release runs in every
        // case, and any error it throws is ignored.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs the merge of the first two clips of the list.
     */
    public void startMerge() {
        // Runs the merge button's own listener code, called here with no view.
        new MergeClickListener(this).onClick(null);
    }

    /**
     * Makes the selection the list to merge, then merges it.
     */
    public void mergeSelectedVideos() {
        // The shared list is refreshed first, so clips just appended are in the merge.
        myApplication.pickedItems.clear();
        myApplication.pickedItems.addAll(selectedVideos);
        startMerge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data changes nothing. A result with no clips still sets
        // isEditingMerge but starts no merge.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<ExtendedMediaItem> picked = data.getParcelableArrayListExtra("ResultPickVideo");
            isEditingMerge = data.getBooleanExtra("IsEditingMerge", false);
            if (picked != null && !picked.isEmpty()) {
                selectedVideos.addAll(picked);
                mergeSelectedVideos();
            }
        }
    }

    /**
     * Play button: from the start after the end, else toggles playback.
     */
    public void startPlayback() {
        // isCompleted is checked before the play state, so after the end the clip restarts from
        // the beginning.
        if (isCompleted) {
            player.replay();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Playback started: hides the play button and follows the position.
     */
    public void refresh() {
        isCompleted = false;
        playButton.setVisibility(View.GONE);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void showPlayButton() {
        handler.removeCallbacks(progressRunnable);
        playButton.setVisibility(View.VISIBLE);
    }

    public void onVideoReady() {
        // Resets the bar and the played time for newly loaded media and shows the player's full
        // length.
        seekBar.setProgress(0);
        currentTimeText.setText(getString(R.string._00_00));
        totalTimeText.setText(MediaFiles.formatTime(player.getDuration()));
    }

    // ---- the merge task

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        if (totalDuration > 0) {
            // The cast to long keeps progress times 100 from overflowing int; e.g. 30000 of 60000
            // gives 50, and the result is capped at 100.
            progressBar.setProgress((int) Math.min(100, (long) progress * 100 / totalDuration));
        }
    }

    @Override
    public void onTrimFinished(String outputPath) {
        progressLayout.setVisibility(View.GONE);
        // mergedFile keeps the last finished merge.
        mergedFile = outputFile;
        // Scanning lets the media store list the new file; no result callback is needed.
        MediaScannerConnection.scanFile(this, new String[]{outputFile.getAbsolutePath()}, null, null);
        // The merged result replaces the current clip in the player.
        preview(outputFile.getAbsolutePath());
    }

    @Override
    public void onFailure(String message) {
        progressLayout.setVisibility(View.GONE);
        // The output file is kept here, unlike the meme screen's failure path.
        Toast.makeText(this, "Error in processing video", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // The player is told the app paused rather than only being paused.
            player.onApplicationPaused();
        }
    }

    @Override
    protected void onDestroy() {
        // The position loop and the task are stopped and the player destroyed before
        // super.onDestroy, so no callback reaches a destroyed screen through them.
        handler.removeCallbacks(progressRunnable);
        if (cropTask != null) {
            cropTask.cancelTask();
        }
        if (player != null) {
            player.destroy();
        }
        super.onDestroy();
    }
}
