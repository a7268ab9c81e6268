/*
 * Runs the Text tool's screen. onCreate wires views and click listeners, then launches
 * VideoInfoCoroutine with this activity on the main dispatcher. The public on... hooks reshape the
 * preview, show the total time and switch the play icon when called. Texts and stickers come back
 * through onActivityResult as image files, each decoded into a sticker while its path is kept in
 * order. As the ffmpeg CropListener it shows progress and keeps the finished file in outputFile,
 * or deletes the partial one on failure. saveVideo publishes that file through MyApplication's
 * static fields, and onDestroy stops the task, job, handler and player.
 */
package com.pribelio.ui.ralterex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.kaltura.playkit.PlayerState;
import com.kaltura.tvplayer.KalturaPlayer;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.ui.PlayerProgress;
import com.pribelio.ui.ralterex.stickereditor.StickerFragmentActivity;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;
import com.pribelio.views.CustomTextView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityMainBinding;
import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.editor.overlay.StickerOverlay;
import app.security.MediaFiles;
import app.ui.ralterex.AddTextClickListener;
import app.ui.ralterex.DiscardClickListener;
import app.ui.ralterex.DrawableInvalidateCallback;
import app.ui.ralterex.ExportClickListener;
import app.ui.ralterex.PlayPauseClickListener;
import app.ui.ralterex.SaveClickListener;
import app.ui.ralterex.ScanIgnoreListener;
import app.ui.ralterex.VideoInfoCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The editor's Text tool: plays the current video with a sticker view over it, adds texts made in
 * TextEditorActivity and stickers picked in StickerFragmentActivity, burns them into a copy of the
 * video with ffmpeg (ExportClickListener), and hands that copy back to the editor on Save.
 */
public class AddRalteRexActivity extends AppCompatActivity implements CropListener {

    /**
     * Request codes that let onActivityResult accept only these two pickers; both results are
     * handled the same way, as an image file turned into a sticker.
     */
    public static final int REQUEST_TEXT = 101;
    public static final int REQUEST_STICKER = 102;

    /**
     * Player state to the case numbers PlayerStateListener switches on.
     */
    public static final class PlayerStateCases {
        /**
         * Sized by the number of PlayerState values so any ordinal is a valid index. States not
         * set below keep 0. LOADING and BUFFERING share case 3, so BUFFERING's ordinal looks up 3.
         */
        public static final int[] CASE_BY_STATE = new int[PlayerState.values().length];

        static {
            CASE_BY_STATE[PlayerState.IDLE.ordinal()] = 1;
            CASE_BY_STATE[PlayerState.READY.ordinal()] = 2;
            CASE_BY_STATE[PlayerState.LOADING.ordinal()] = 3;
            CASE_BY_STATE[PlayerState.BUFFERING.ordinal()] = 3;
        }
    }

    /**
     * The frame the player's view goes into.
     */
    public static final class PlayerBinding {
        /**
         * The same mainContent frame the main binding holds; the player's view is placed here.
         */
        public final FrameLayout rootplay;

        public PlayerBinding(FrameLayout rootplay) {
            this.rootplay = rootplay;
        }
    }

    public String TAG = "AddRalteRexActivity";

    /**
     * Built once in onCreate; later code reaches the card view and linear layout through it.
     */
    public ActivityMainBinding binding;
    public PlayerBinding playerBinding;
    public StickerView stickerView;
    /** The stickers being exported (the sticker view's list, taken on Export). */
    public List<Sticker> stickers = new ArrayList<>();
    /** Every sticker on the sticker view (its own list), in the order they were added. */
    public List<Sticker> allStickers = new ArrayList<>();
    /** Path of each added sticker's image, in the order the stickers were added. */
    public List<String> preinputStickersPaths = new ArrayList<>();
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public ArrayList<StickerOverlay> overlayStickers = new ArrayList<>();
    public File fileRotatedAngle;
    /** The export's output, named by RotateStickersTask. */
    public File tempVideoFile;
    /** The finished export, kept by Save and deleted by Discard. */
    public File outputFile;

    public KalturaPlayer player;
    /** The current background job: video loading, then each export. */
    public Job exportJob;
    public KProgressHUD progressHud;
    public CropTask ffmpegTask;
    /**
     * Main-looper handler that runs progressRunnable; onDestroy clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String videoPath;
    public String videoUri;
    public String sourcePath;
    public String mediaEntryId = "add_text_sticker_entry";
    public int videoWidth;
    public int videoHeight;
    public String rotationAngle;
    public int duration;
    /**
     * Whole seconds; onDurationLoaded shows it as total time and onProgressUpdate falls back to it
     * as the export's total.
     */
    public int videoDurationSeconds;
    public int durationSeconds;
    public boolean needsRestart;
    public boolean isCompleted;

    public SeekBar seekBar;
    public TextView playerPlayedTime;
    public TextView playerTotalTime;
    public ImageView playPauseButton;
    public RelativeLayout progressLayout;
    public CircleProgressBar progressBar;
    public Button saveButton;

    /** Moves the seek bar and the played time along while the player plays; seeks where the bar is dragged. */
    public PlayerProgress progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ralte_rex);
        // Every view is looked up by id in the layout just set, so setContentView must come first;
        // an id absent from that layout would leave null in the binding.
        binding = new ActivityMainBinding(findViewById(R.id.rootLayout),
                (Button) findViewById(R.id.btnSelectAnother), (Button) findViewById(R.id.btnSubscribe),
                (ConstraintLayout) findViewById(R.id.cameraPrompt), (CardView) findViewById(R.id.cardView),
                (RelativeLayout) findViewById(R.id.imageLayout), (Guideline) findViewById(R.id.leftGuide),
                (RelativeLayout) findViewById(R.id.listLayout), (RelativeLayout) findViewById(R.id.progressLayout),
                (RelativeLayout) findViewById(R.id.rootProgress), (FrameLayout) findViewById(R.id.mainContent),
                (LinearLayout) findViewById(R.id.linearLayout), (SeekBar) findViewById(R.id.seekbar),
                findViewById(R.id.statusBar), (StickerView) findViewById(R.id.stickerView),
                (TextView) findViewById(R.id.textBlack), (TextView) findViewById(R.id.textCrop),
                (CustomTextView) findViewById(R.id.titleText), (CardView) findViewById(R.id.viewCard),
                (CustomTextView) findViewById(R.id.viewText));
        playerBinding = new PlayerBinding(findViewById(R.id.mainContent));
        stickerView = findViewById(R.id.stickerView);
        allStickers = stickerView.getStickers();
        seekBar = findViewById(R.id.seekbar);
        playerPlayedTime = findViewById(R.id.textBlack);
        playerTotalTime = findViewById(R.id.textCrop);
        playPauseButton = findViewById(R.id.ivRexPlayPause);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        saveButton = findViewById(R.id.btnSubscribe);

        findViewById(R.id.btnSelectAnother).setOnClickListener(new DiscardClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        binding.cardView.setOnClickListener(new AddTextClickListener(this));
        findViewById(R.id.btnRexSticker).setOnClickListener(v -> addSticker());
        findViewById(R.id.viewCard).setOnClickListener(new ExportClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        // The player goes in as a supplier because the field is still null here; each run reads
        // whatever player the field holds at that moment.
        progressRunnable = new PlayerProgress(() -> player, handler, seekBar, playerPlayedTime, 200);

        // The video the editor holds: a content Uri (or a file of the app's) from API 30 on, a
        // file path before.
        videoUri = MyApplication.cacheName;
        sourcePath = MyApplication.currentPath;
        videoPath = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? videoUri : sourcePath;
        // A fresh parent Job on the main dispatcher; the handle lands in exportJob so onDestroy
        // can cancel the load if the screen closes first.
        exportJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job((Job) null).plus(Dispatchers.getMain())),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoInfoCoroutine(this, null));
    }

    /** TAG, as the Kotlin files read it (activity.tag). */
    public String getTag() {
        return TAG;
    }

    /** The stickers being exported, as processStickers reads them. */
    public List<Sticker> getStickerList() {
        return stickers;
    }

    /** The overlay entries RotateStickersTask made, as processStickers reads them. */
    public ArrayList<StickerOverlay> getStickerImageList() {
        return overlayStickers;
    }

    /** Where the export is written, as FfmpegCommandRunner reads it. */
    public File getOutputPath() {
        return tempVideoFile;
    }

    public Job getJob() {
        return exportJob;
    }

    /**
     * The player is set up: the preview takes the video's shape, so sticker places map onto the
     * video's pixels.
     */
    public void onPlayerLoaded() {
        int width = videoWidth;
        int height = videoHeight;
        // For "90" or "270" the displayed frame is turned, so a 1920x1080 video gives width 1080,
        // height 1920 and the ratio "1080:1920".
        if ("90".equals(rotationAngle) || "270".equals(rotationAngle)) {
            width = videoHeight;
            height = videoWidth;
        }
        // While either size is 0 the layout keeps its current ratio instead of getting one with a
        // zero side.
        if (width > 0 && height > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.linearLayout.getLayoutParams();
            params.dimensionRatio = width + ":" + height;
            binding.linearLayout.setLayoutParams(params);
        }
    }

    public void onDurationLoaded() {
        // Seconds become milliseconds as a long, so 75 s is formatted from 75000 ms.
        playerTotalTime.setText(MediaFiles.formatTime(videoDurationSeconds * 1000L));
    }

    public void onPlaybackStarted() {
        playPauseButton.setImageResource(R.drawable.pause);
        // Removing first keeps a single copy of the runnable queued, so a second start does not
        // double the updates.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void onPlaybackPaused() {
        playPauseButton.setImageResource(R.drawable.play);
        // Only the queued runnable is removed; pausing the player is left to the caller, as
        // onPause does right after this.
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Opens the text editor with the given text, colours and font ("null" for none); its result
     * comes back as a text sticker.
     */
    public void addText(String text, int textColor, int backgroundColor, String textStyle) {
        // These extras carry the current text and style to TextEditorActivity; its answer comes
        // back under REQUEST_TEXT.
        Intent intent = new Intent(this, TextEditorActivity.class);
        intent.putExtra("txtt", text);
        intent.putExtra("txtcolor", textColor);
        intent.putExtra("txtbgcolor", backgroundColor);
        intent.putExtra("txtstyle", textStyle);
        startActivityForResult(intent, REQUEST_TEXT);
    }

    /**
     * Opens the sticker picker (gallery and sticker pages).
     */
    public void addSticker() {
        startActivityForResult(new Intent(this, StickerFragmentActivity.class), REQUEST_STICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or a result without data is dropped with no message.
        if ((requestCode != REQUEST_TEXT && requestCode != REQUEST_STICKER) || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("bitmapFilePath");
        // A null or empty path skips decoding, and decodeFile returns null for a file it cannot
        // read; both cases reach the toast below.
        Bitmap bitmap = path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.overlay_sticker_unreadable), Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Only results whose isgif extra is true get a DrawableInvalidateCallback holding this
        // activity; the extra defaults to false.
        if (data.getBooleanExtra("isgif", false)) {
            drawable.setCallback(new DrawableInvalidateCallback(this));
        }
        Log.d(TAG, "add " + data.getStringExtra("type") + " from " + path);
        // The path is added just before its sticker, so index i here matches the i-th sticker
        // added.
        preinputStickersPaths.add(path);
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    public void onStickerSaved(String path) {
        Log.d(TAG, "sticker image " + path);
    }

    /**
     * Keeps the export as the editor's current video, as the other tools hand theirs back.
     */
    public void saveVideo() {
        // Save needs a finished export still on disk; otherwise a toast asks for at least one
        // sticker.
        if (outputFile == null || !outputFile.exists()) {
            Toast.makeText(this, getString(R.string.at_least_one_stickers), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{outputFile.getAbsolutePath()}, null, ScanIgnoreListener.INSTANCE);
        // Both path fields get the export's absolute path and selectedPath its bare name, with
        // loadedFlag set true, before this screen closes.
        MyApplication.currentPath = outputFile.getAbsolutePath();
        MyApplication.cacheName = outputFile.getAbsolutePath();
        MyApplication.selectedPath = outputFile.getName();
        MyApplication.loadedFlag = true;
        finish();
    }

    // ---- ffmpeg task

    @Override
    public void onStarted() {
        // Each export starts the circle from zero.
        progressBar.setProgress(0);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        // MyApplication.startTime is the total when positive, else the duration in ms. For
        // example, progress 15000 of 60000 gives 25. The long multiply keeps large values from
        // overflowing int, min caps the bar at 100, and with no total the bar is left alone.
        long total = MyApplication.startTime > 0 ? MyApplication.startTime : videoDurationSeconds * 1000L;
        if (total > 0) {
            progressBar.setProgress((int) Math.min(100, progress * 100L / total));
        }
    }

    @Override
    public void onTrimFinished(String outputPath) {
        // Save is shown here, after a successful export, and outputFile is the file saveVideo
        // checks.
        progressLayout.setVisibility(View.GONE);
        outputFile = new File(outputPath);
        MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, ScanIgnoreListener.INSTANCE);
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        Log.e(TAG, "export failed: " + message);
        progressLayout.setVisibility(View.GONE);
        // The partly written output is deleted; outputFile still points to the last successful
        // export, if there is one.
        if (tempVideoFile != null && tempVideoFile.exists()) {
            tempVideoFile.delete();
        }
        Toast.makeText(this, getString(R.string.overlay_export_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        // A cancel only hides the progress; no file is removed.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play icon is reset before pausing so the button matches the stopped player when the
        // screen returns.
        if (player != null && player.isPlaying()) {
            onPlaybackPaused();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every queued callback and message, so the progress runnable cannot
        // run after the player is destroyed below.
        handler.removeCallbacksAndMessages(null);
        // The task is told to stop before the player and views go away.
        if (ffmpegTask != null) {
            ffmpegTask.cancelTask();
        }
        if (exportJob != null) {
            exportJob.cancel((java.util.concurrent.CancellationException) null);
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
        if (player != null) {
            player.destroy();
        }
        super.onDestroy();
    }
}
