/*
 * Sets up the video screen in onCreate: it binds the views, gives each playback event to a
 * listener object that receives this activity, and works out which path ffmpeg should read. The
 * play button, the controls and progressUpdater change together through showPlayButton and
 * hidePlayButton, all on one main-thread handler. createMeme starts a CropTask with this activity
 * as its CropListener, and the four callbacks then update progressLayout and clean up the files.
 * outputFile, memeFile and memeTask are the state shared between the save step, the task callbacks
 * and onDestroy.
 */
package com.pribelio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.views.CustomTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.AdUtils;
import app.binding.ItemTitleBinding;
import app.binding.VideoEditBinding;
import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.security.MediaFiles;
import app.ui.listeners.DeleteCloseClickListener;
import app.ui.listeners.MemeCompletionListener;
import app.ui.listeners.MemeErrorListener;
import app.ui.listeners.MemePreparedListener;
import app.ui.listeners.MemeSaveClickListener;
import app.ui.listeners.MemeTouchListener;
import app.ui.listeners.PlaybackToggleListener;

/**
 * Meme screen: plays the picked video under a caption field. Save draws the caption into an image
 * as wide as the video (MemeSaveClickListener) and createMeme puts the video under it with ffmpeg;
 * the result opens in the share screen. Close deletes an unfinished result.
 */
public class MemeActivity extends AppCompatActivity implements CropListener {

    public static String TAG = "MemeActivity";

    /**
     * Built in onCreate from the layout; overlayImage is taken from its backButton field.
     */
    public VideoEditBinding binding;
    public VideoView videoView;
    public EditText memeText;
    /** The play button over the video; it fades out when playback starts. */
    public ImageView overlayImage;
    public RelativeLayout videoContainer;
    public RelativeLayout controlsLayout;
    public RelativeLayout progressLayout;
    public CircleProgressBar progressBar;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    /**
     * Bound to the main looper, so progressUpdater touches the views on the UI thread; onDestroy
     * drops every callback it still holds.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isCompleted;
    public int textAreaHeight;
    /** The caption image MemeSaveClickListener writes. */
    public File memeFile;
    /** ffmpeg's input: a file path (a content Uri is copied to a file first). */
    public String videoPath;
    /**
     * Set by each createMeme call; removed again if the task fails or is cancelled.
     */
    public File outputFile;
    /**
     * Null until createMeme runs, which is why onDestroy checks it before cancelling.
     */
    public CropTask memeTask;

    /** Moves the seek bar and the current time along while the video plays. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // VideoView reports its position in milliseconds, the same unit the seek listener
            // passes back to seekTo.
            seekBar.setProgress(videoView.getCurrentPosition());
            currentTimeText.setText(MediaFiles.formatTime(videoView.getCurrentPosition()));
            // The loop reposts itself only while playing, so a pause or the end stops it;
            // hidePlayButton starts it again.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meme);
        // The title bar views are wrapped first because VideoEditBinding takes them as one
        // argument.
        ItemTitleBinding titleBar = new ItemTitleBinding((LinearLayout) findViewById(R.id.memeSave),
                (RelativeLayout) findViewById(R.id.memeTitleBar), (ConstraintLayout) findViewById(R.id.memeTitleExtra),
                (RelativeLayout) findViewById(R.id.memeClose), (CustomTextView) findViewById(R.id.memeTitleMark),
                (LinearLayout) findViewById(R.id.memeTitleTabs), (TextView) findViewById(R.id.memeSubtitle),
                (CustomTextView) findViewById(R.id.memeTitleText));
        binding = new VideoEditBinding((ConstraintLayout) findViewById(R.id.memeRoot), (EditText) findViewById(R.id.memeText),
                (Guideline) findViewById(R.id.memeCenter), titleBar, (ImageView) findViewById(R.id.memePlay),
                (LinearLayout) findViewById(R.id.memeCaptionArea), (LinearLayout) findViewById(R.id.memeProgressBox),
                (RelativeLayout) findViewById(R.id.memeVideoContainer), (RelativeLayout) findViewById(R.id.memeControls),
                (RelativeLayout) findViewById(R.id.memeProgressLayout), (SeekBar) findViewById(R.id.memeSeek),
                (TextView) findViewById(R.id.memeTimeFrom), (TextView) findViewById(R.id.memeTimeTo),
                findViewById(R.id.memeDivider), (VideoView) findViewById(R.id.memeVideo));
        // These fields are looked up by id again rather than read from binding.
        videoView = findViewById(R.id.memeVideo);
        memeText = findViewById(R.id.memeText);
        overlayImage = binding.backButton;
        videoContainer = findViewById(R.id.memeVideoContainer);
        controlsLayout = findViewById(R.id.memeControls);
        progressLayout = findViewById(R.id.memeProgressLayout);
        progressBar = findViewById(R.id.memeProgress);
        seekBar = findViewById(R.id.memeSeek);
        currentTimeText = findViewById(R.id.memeTimeFrom);
        totalTimeText = findViewById(R.id.memeTimeTo);

        // Each listener gets this activity, so playback events reach the screen through these
        // objects.
        videoView.setOnPreparedListener(new MemePreparedListener(this));
        videoView.setOnCompletionListener(new MemeCompletionListener(this));
        videoView.setOnErrorListener(new MemeErrorListener(this));
        videoView.setOnTouchListener(new MemeTouchListener(this));
        overlayImage.setOnClickListener(new PlaybackToggleListener(this));
        findViewById(R.id.memeSave).setOnClickListener(new MemeSaveClickListener(this));
        findViewById(R.id.memeClose).setOnClickListener(new DeleteCloseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek; setProgress calls from progressUpdater also land
                // here, and seeking on them would fight playback.
                if (fromUser) {
                    videoView.seekTo(progress);
                    currentTimeText.setText(MediaFiles.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // The picked video: a content Uri from API 30 on, a file path before (the picker sets it).
        String picked = MyApplication.currentPath;
        // With no picked video there is nothing to play, so the screen closes; the return keeps
        // the code below from using a null path.
        if (picked == null) {
            Toast.makeText(this, "ERROR, Files not found!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The player takes the picked string as is; only videoPath, which ffmpeg reads, may be
        // swapped for a copy.
        videoView.setVideoURI(Uri.parse(picked));
        videoPath = picked;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !picked.contains(getPackageName()) && !picked.startsWith("/")) {
            try {
                videoPath = AdUtils.createTempVideoFile(this, Uri.parse(picked)).getAbsolutePath();
            } catch (IOException e) {
                Log.e(TAG, "cannot copy " + picked, e);
            }
        }
        // R is API 30, the same range as the check above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // the caption image goes here (MemeSaveClickListener)
            MediaFiles.tempFolderQ.mkdirs();
        }
    }

    public boolean isEditing() {
        return memeText.hasFocus();
    }

    /**
     * The keyboard is hidden with the caption's window token before focus is cleared, so isEditing
     * turns false right after.
     */
    public void stopEditing() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(memeText.getWindowToken(), 0);
        }
        memeText.clearFocus();
    }

    public void showPlayButton() {
        // Clearing the animation cancels a fade still running, so the button really shows.
        overlayImage.clearAnimation();
        overlayImage.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        // The play button showing means playback stopped, so the position loop stops as well.
        handler.removeCallbacks(progressUpdater);
    }

    public void hidePlayButton() {
        overlayImage.setVisibility(View.INVISIBLE);
        // Removing the callback before posting keeps a single loop running even if this is called
        // twice.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public boolean isControlsVisible() {
        return controlsLayout.getVisibility() == View.VISIBLE;
    }

    public void hideControls() {
        controlsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the video under the caption image: the image (as wide as the video, the caption band on
     * top) is the frame, the video is laid over its bottom, and the output lasts as long as the
     * video and keeps its sound.
     */
    public void createMeme(String videoPath, String imagePath) {
        // Devices before API 30 write to legacyOutputDir; newer ones write to outputDir. Either
        // directory is created if it is missing.
        File dir = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? MediaFiles.legacyOutputDir : MediaFiles.outputDir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Locale.US keeps the digits ASCII whatever the device language. Two saves in the same
        // second give the same name, and -y then overwrites the first file.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        outputFile = new File(dir, "Meme_" + stamp + ".mp4");
        // -loop 1 repeats the image for ever, and shortest=1 ends the output with the video. The
        // overlay centres the video across and puts it on the bottom edge. The scale rounds each
        // side down to even, e.g. 721x1281 becomes 720x1280, because yuv420p needs even sizes.
        // "1:a?" maps the video's sound only if it has any, so silent clips do not fail.
        String[] cmd = {"-y", "-loop", "1", "-i", imagePath, "-i", videoPath, "-filter_complex",
                "[0:v][1:v]overlay=(W-w)/2:H-h:shortest=1,scale=trunc(iw/2)*2:trunc(ih/2)*2,format=yuv420p[v]",
                "-map", "[v]", "-map", "1:a?", "-c:a", "aac", "-preset", "veryfast", outputFile.getAbsolutePath()};
        progressLayout.setVisibility(View.VISIBLE);
        // The bar runs 0 to 100 because onProgressUpdate turns the task's progress into a
        // percentage.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // Each call makes a new task and stores it, so onDestroy can cancel the latest one.
        memeTask = new CropTask();
        memeTask.listener = this;
        memeTask.execute(cmd);
    }

    // ---- ffmpeg task

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        // The progress is divided by the video's length in the same unit, e.g. 4500 of 9000 gives
        // 50, and the result is capped at 100. A length of zero or less, such as before the video
        // is prepared, skips the update. 100L makes the product a long so it cannot overflow.
        int total = videoView.getDuration();
        if (total > 0) {
            progressBar.setProgress((int) Math.min(100, progress * 100L / total));
        }
    }

    @Override
    public void onTrimFinished(String outputPath) {
        progressLayout.setVisibility(View.GONE);
        // The caption image is only an input, so it is removed once the meme exists.
        if (memeFile != null) {
            memeFile.delete();
        }
        Toast.makeText(this, getString(R.string.meme_saved), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, VideoShareActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, outputPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String message) {
        Log.e(TAG, "meme failed: " + message);
        progressLayout.setVisibility(View.GONE);
        // A failed run may leave a partial file; it is deleted and the screen stays open, so the
        // user can save again.
        if (outputFile != null) {
            outputFile.delete();
        }
        Toast.makeText(this, getString(R.string.meme_failed), Toast.LENGTH_SHORT).show();
    }

    /** The screen was closed while ffmpeg ran: the unfinished output goes. */
    @Override
    public void onCancelled() {
        progressLayout.setVisibility(View.GONE);
        if (outputFile != null) {
            outputFile.delete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running video is paused, so the play button shows again to match.
        if (videoView.isPlaying()) {
            videoView.pause();
            showPlayButton();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message, progressUpdater among them, before the
        // activity goes away.
        handler.removeCallbacksAndMessages(null);
        if (memeTask != null) {
            memeTask.cancelTask();
        }
        super.onDestroy();
    }
}
