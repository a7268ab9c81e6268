package com.pribelio.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaltura.playkit.PlayerEvent;
import com.kaltura.tvplayer.KalturaPlayer;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.seekbar.RangeSeekBar;

import app.ads.AdUtils;
import app.binding.RangeTrimBinding;
import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.ui.listeners.SpeedClickListener;
import app.ui.listeners.SpeedCloseClickListener;
import app.ui.listeners.SpeedPlayListener;
import app.ui.listeners.SpeedErrorListener;
import app.ui.listeners.SpeedEventListener;
import app.ui.listeners.SpeedPauseListener;
import app.ui.listeners.SpeedResetListener;
import app.ui.listeners.SpeedPlayClickListener;
import app.ui.listeners.SpeedSeekListener;
import app.ui.listeners.SpeedSeekLogListener;
import app.ui.listeners.StartSpeedClickListener;
import app.ui.seekbar.RangeSeekListener;

import java.io.File;
import java.io.IOException;

/**
 * Previews the editor's video at a speed chosen on a 7-step bar (step 4 is normal) and writes the
 * video at that speed with ffmpeg (StartSpeedClickListener); the result becomes the editor's video.
 */
public class SpeedActivity extends AppCompatActivity implements CropListener {

    public static final String TAG = "SpeedActivity";

    public RangeTrimBinding binding;
    public KalturaPlayer playerController;
    public String inputPath;
    public File outputFile;
    public String outputName;
    public CropTask cropTask;

    /**
     * Step of the speed bar (1..7), and the ffmpeg factors of that step: setpts for the video,
     * atempo for the sound.
     */
    public float speedValue = 4;
    public float speedMultiplier = 1;
    public float speedDivisor = 1;
    /**
     * The same step and factors under the names StartSpeedClickListener reads; copied when the
     * speed bar is let go.
     */
    public float speedRatio = 4;
    public float videoSpeed = 1;
    public float audioSpeed = 1;
    /**
     * Scaled by SpeedSeekListener with each speed change.
     */
    public long totalDuration;

    public boolean isPlaying;
    public boolean isRunning;
    public boolean isCompleted;

    public RangeSeekBar speedBar;
    public SeekBar seekBar;
    public ImageView imageView;
    public TextView timeText;
    public RelativeLayout progressLayout;
    public CircleProgressBar progressBar;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar and the played time along; seeks where the bar is dragged. */
    public PlayerProgress progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        binding = new RangeTrimBinding(findViewById(R.id.rootView), findViewById(R.id.aspectRatioLayout),
                findViewById(R.id.btnAspectClear), findViewById(R.id.cardIconsLayout), findViewById(R.id.frameLayout),
                findViewById(R.id.framePlayer), findViewById(R.id.guideline), findViewById(R.id.imageView),
                findViewById(R.id.imageView1), findViewById(R.id.rlFrame), findViewById(R.id.rlOpacity),
                findViewById(R.id.selectedBorder), findViewById(R.id.thumbView), findViewById(R.id.timeLineBar),
                findViewById(R.id.trimmer), findViewById(R.id.txtPercent), findViewById(R.id.textView6),
                findViewById(R.id.tvStartPercent), findViewById(R.id.tvYellow), findViewById(R.id.viewCard));
        speedBar = binding.rangeBar;
        imageView = binding.iconView;
        seekBar = findViewById(R.id.txtPercent);
        timeText = findViewById(R.id.tvStartPercent);
        progressLayout = findViewById(R.id.rlProgress);
        progressBar = findViewById(R.id.progress);

        // Above API 29 the editor's video is a content Uri (copied into the cache) or a file of
        // this app; below it is a path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (MyApplication.cacheName != null) {
                if (!MyApplication.cacheName.contains(getPackageName())) {
                    try {
                        inputPath = AdUtils.createTempVideoFile(this, Uri.parse(MyApplication.cacheName)).toString();
                    } catch (IOException e) {
                        Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inputPath = MyApplication.cacheName;
                }
            }
        } else if (MyApplication.currentPath != null) {
            inputPath = MyApplication.currentPath;
        }

        speedBar.setRange(1, 7);
        speedBar.setProgress(speedValue);
        final SpeedSeekListener speedListener = new SpeedSeekListener(this);
        // The bar slides freely; its value is taken as the nearest step, and the thumb snaps to it
        // when let go.
        speedBar.setOnRangeChangedListener(new RangeSeekListener() {
            @Override
            public void onRangeValuesChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                speedListener.onRangeValuesChanged(view, Math.round(leftValue), rightValue, isFromUser);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                speedListener.onStartTrackingTouch(view, isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                speedBar.setProgress(speedValue);
                speedListener.onStopTrackingTouch(view, isLeft);
                speedRatio = speedValue;
                videoSpeed = speedMultiplier;
                audioSpeed = speedDivisor;
                binding.startText.setText(getResources().getStringArray(R.array.speed_steps)[(int) speedValue - 1]);
            }
        });
        binding.cardView.setOnClickListener(new StartSpeedClickListener(this));
        findViewById(R.id.viewCard).setOnClickListener(new SpeedCloseClickListener(this));
        findViewById(R.id.framePlayer).setOnClickListener(new SpeedClickListener(this));
        imageView.setOnClickListener(new SpeedPlayClickListener(this));
        progressRunnable = new PlayerProgress(() -> playerController, handler, seekBar, timeText, 100);

        createPlayer();
        if (inputPath != null) {
            PlayerProgress.load(playerController, inputPath);
        }
    }

    /**
     * Builds the preview player in binding's frame with this screen's listeners.
     */
    @SuppressWarnings("unchecked")
    public void createPlayer() {
        playerController = PlayerProgress.create(this, findViewById(R.id.frameLayout));
        playerController.addListener(this, PlayerEvent.Type.PAUSE, new SpeedPauseListener(this));
        playerController.addListener(this, PlayerEvent.Type.ENDED, new SpeedResetListener(this));
        playerController.addListener(this, PlayerEvent.Type.PLAY, new SpeedPlayListener(this));
        playerController.addListener(this, PlayerEvent.Error.class, new SpeedErrorListener(this));
        playerController.addListener(this, PlayerEvent.Seeking.class, SpeedSeekLogListener.instance);
        playerController.addListener(this, PlayerEvent.StateChanged.class, new SpeedEventListener(this));
    }

    /**
     * Stops the preview: paused at the start, play icon shown. The chosen speed stays.
     */
    public void resetSpeedState() {
        handler.removeCallbacks(progressRunnable);
        playerController.pause();
        playerController.seekTo(0);
        seekBar.setProgress(0);
        timeText.setText(getString(R.string._00_00));
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Play icon: from the start after the end, else toggles the preview.
     */
    public void togglePreview() {
        if (isCompleted) {
            isCompleted = false;
            playerController.replay();
        } else if (playerController.isPlaying()) {
            playerController.pause();
        } else {
            playerController.play();
        }
    }

    /**
     * The preview (re)started: hides the play icon and follows the position.
     */
    public void onPreviewStarted() {
        isCompleted = false;
        imageView.setVisibility(View.GONE);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void showPausedState() {
        handler.removeCallbacks(progressRunnable);
        imageView.setVisibility(View.VISIBLE);
    }

    // ---- the speed task

    @Override
    public void onStarted() {
        isRunning = true;
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        // ffmpeg reports the time written, in ms of the video at the new speed
        long duration = (long) (playerController.getDuration() * speedMultiplier);
        if (duration > 0) {
            progressBar.setProgress((int) Math.min(100, progress * 100L / duration));
        }
    }

    /**
     * The file at the new speed becomes the editor's video.
     */
    @Override
    public void onTrimFinished(String outputPath) {
        isRunning = false;
        progressLayout.setVisibility(View.GONE);
        MediaScannerConnection.scanFile(this, new String[]{outputFile.getAbsolutePath()}, null, null);
        MyApplication.currentPath = outputFile.getAbsolutePath();
        MyApplication.cacheName = outputFile.getAbsolutePath();
        MyApplication.selectedPath = outputName;
        MyApplication.loadedFlag = true;
        finish();
    }

    @Override
    public void onFailure(String message) {
        isRunning = false;
        progressLayout.setVisibility(View.GONE);
        playerController.setVolume(1f);
        Toast.makeText(this, "Error in processing video", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {
        isRunning = false;
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            playerController.onApplicationPaused();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        if (cropTask != null && isRunning) {
            cropTask.cancelTask();
        }
        if (playerController != null) {
            playerController.destroy();
        }
        super.onDestroy();
    }
}
