/*
 * Voice-over screen. onCreate reads the recording settings from the intent, resolves the picked
 * video's path and wires the buttons to helper listeners that call back into the public methods
 * and fields here. startRecording opens an AudioRecord, hands it to a WavWriter on its own thread
 * and restarts the video from 0. stopRecording stops the recorder, waits for that thread to finish
 * the wav header and only then publishes audioPath. stopAll ends whichever of recording and
 * playback is active, and it runs on back, pause and destroy, while the CropListener callbacks
 * drive the merge progress bar and open the share screen with the result.
 */
package com.pribelio.recording;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cleveroad.audiovisualization.GLAudioVisualizationView;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.ui.VideoShareActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;

import app.ads.AdUtils;
import app.editor.ffmpeg.task.CropListener;
import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.recording.listeners.DeleteOnDismissListener;
import app.recording.listeners.DiscardRecordingListener;
import app.recording.listeners.FinishOnCancelListener;
import app.recording.listeners.MergeVideoClickListener;
import app.recording.listeners.NoOpClickListener;
import app.recording.listeners.OpenAppSettingsListener;
import app.recording.listeners.PlaybackCompletionListener;
import app.recording.listeners.PlaybackStarter;
import app.recording.listeners.PlayerPreparedListener;
import app.recording.listeners.RecordingToggleRunnable;
import app.recording.listeners.ShowViewOnStartListener;
import app.recording.listeners.ShowViewOnStartNoRepeatListener;
import app.recording.listeners.StepLevelHandler;
import app.recording.listeners.TimeFormat;
import app.recording.listeners.ToggleViewAnimationListener;
import app.recording.listeners.UpdateTimerTask;
import app.recording.listeners.VolumeSeekListener;
import app.security.MediaFiles;

/**
 * Voice-over screen: plays the picked video (MyApplication) while the microphone is recorded to
 * the wav at extra filePath (extras source, channel, sampleRate, autoStart, keepDisplayOn), plays
 * the recording back, and lays it over the video with ffmpeg (MergeVideoClickListener).
 */
public class RecordingActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, CropListener {

    /**
     * Plays the finished recording; null when idle, and every use here checks for null.
     */
    public MediaPlayer audioPlayer;
    /**
     * Not assigned in this class, and every use here checks for null, so recording also works
     * while it is unset.
     */
    public MediaPlayer videoPlayer;
    public String videoPath;
    public String audioPath;
    public File outputFile;
    public boolean isRecording;
    public boolean playbackComplete;
    /**
     * startRecording resets recordedSeconds and sets maxRecordSeconds to the video length in whole
     * seconds.
     */
    public int recordedSeconds;
    public int playedSeconds;
    public int maxRecordSeconds;
    /**
     * A new Timer is made on each startRecording because a cancelled Timer can't be reused;
     * stopTimer cancels it and clears this field.
     */
    public Timer timer;
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Once queued it reposts itself every 100 ms; startVideo and pauseVideo add and remove it.
     */
    public Runnable progressRunnable;

    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView timerText;
    public TextView statusText;
    public ImageView playButton;
    public ImageView recordButton;
    public View overlayView;
    public GLAudioVisualizationView visualizerView;
    public View progressLayout;
    public ProgressBar progressBar;
    public AudioManager audioManager;
    /**
     * Music-stream volume index, from 0 to the stream's maximum, which pauseVideo turns back into
     * the video's gain.
     */
    public float volume;
    public ImageView volumeIcon;

    /** The wav the microphone is recorded to; audioPath names it once a recording exists. */
    private String filePath;
    /**
     * startRecording dereferences source, channel and sampleRate without a null check, so the
     * launching intent must supply all three.
     */
    private AudioSource source;
    private AudioChannel channel;
    private SampleRate sampleRate;
    /**
     * stopRecording reads and clears this before stopping, so a second stop finds null and skips
     * the AudioRecord.
     */
    private volatile AudioRecord recorder;
    private Thread recordingThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        filePath = getIntent().getStringExtra("filePath");
        source = (AudioSource) getIntent().getSerializableExtra("source");
        channel = (AudioChannel) getIntent().getSerializableExtra("channel");
        sampleRate = (SampleRate) getIntent().getSerializableExtra("sampleRate");
        if (getIntent().getBooleanExtra("keepDisplayOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        totalTimeText = findViewById(R.id.totalTimeText);
        timerText = findViewById(R.id.timerText);
        statusText = findViewById(R.id.statusText);
        playButton = findViewById(R.id.playButton);
        recordButton = findViewById(R.id.recordButton);
        overlayView = findViewById(R.id.overlayView);
        visualizerView = findViewById(R.id.visualizerView);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        volumeIcon = findViewById(R.id.volumeIcon);
        RangeSeekBarCustom volumeBar = findViewById(R.id.volumeBar);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume bar spans the stream's index range, which is the same scale applyVolume
        // divides by.
        volumeBar.setRange(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(volume);
        volumeBar.setOnRangeChangedListener(new VolumeSeekListener(this));
        volumeIcon.setImageResource(volume > 0 ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback of the recording is stopped before the toggle, which is queued to run
                // 100 ms later.
                stopPlaying();
                TimeFormat.postDelayed(100, new RecordingToggleRunnable(RecordingActivity.this));
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeFormat.postDelayed(100, new PlaybackStarter(RecordingActivity.this));
            }
        });
        findViewById(R.id.mergeButton).setOnClickListener(new MergeVideoClickListener(this));
        findViewById(R.id.discardButton).setOnClickListener(new DiscardRecordingListener(this));
        // Play stays hidden until stopRecording shows it, since there is nothing to play yet.
        playButton.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        timerText.setText(R.string._00_00_00);

        // The picked video: above API 29 a content uri in cacheName, copied to a file for ffmpeg.
        String picked;
        // On API 30 and above, a picked path that does not contain this package name is copied to
        // a temp file; if that copy fails, videoPath stays null while the preview still plays from
        // picked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            picked = MyApplication.cacheName;
            if (picked != null && !picked.contains(getPackageName())) {
                try {
                    videoPath = AdUtils.createTempVideoFile(this, Uri.parse(picked)).getAbsolutePath();
                } catch (IOException e) {
                    Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                }
            } else {
                videoPath = picked;
            }
        } else {
            // Below API 30 the path from MyApplication is used directly, both for playback and as
            // videoPath.
            picked = MyApplication.currentPath;
            videoPath = picked;
        }
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (videoPlayer != null && videoView.isPlaying()) {
                    seekBar.setProgress(videoView.getCurrentPosition());
                    currentTimeText.setText(MediaFiles.formatTime(videoView.getCurrentPosition()));
                }
                // Reposted unconditionally, so the loop runs until removed; it only updates the
                // bar and label while the video is playing.
                progressHandler.postDelayed(this, 100);
            }
        };
        // With no picked video, the VideoView gets no listeners and no uri.
        if (picked != null) {
            videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
            videoView.setVideoURI(Uri.parse(picked));
        }

        // Request code 0, answered in onRequestPermissionsResult; here autoStart only fires when
        // the permission is already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else if (getIntent().getBooleanExtra("autoStart", false)) {
            TimeFormat.postDelayed(100, new RecordingToggleRunnable(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission was requested. A refusal shows a
        // dialog that back can't dismiss, offering settings or cancel.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getIntent().getBooleanExtra("autoStart", false)) {
                TimeFormat.postDelayed(100, new RecordingToggleRunnable(this));
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.recording_permission_title)
                    .setMessage(R.string.recording_permission_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.recording_settings, new OpenAppSettingsListener(this))
                    .setNegativeButton(android.R.string.cancel, new FinishOnCancelListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user comes back on request code 101 still without the microphone permission, the
        // screen closes.
        if (requestCode == 101 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Recording and playback stop before the exit dialog is shown; super isn't called, so the
        // dialog's listeners decide what happens next.
        stopAll();
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit)
                .setMessage(R.string.recording_exit_message)
                .setPositiveButton(R.string.yes, new DeleteOnDismissListener(this))
                .setNegativeButton(R.string.no, new NoOpClickListener(this))
                .show();
    }

    /** Records the microphone into filePath while the video plays from its start. */
    public void startRecording() {
        // Checked again because the permission can be missing at this point; this only requests
        // and returns, and a later grant restarts recording only when autoStart is set.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        int rate = sampleRate.getSampleRate();
        int channelMask = channel.getChannel();
        // The buffer holds at least 100 ms of 16-bit audio: 44100 Hz mono gives 44100*1*2/10 =
        // 8820 bytes. The max also covers getMinBufferSize returning a negative error code.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, channelMask, AudioFormat.ENCODING_PCM_16BIT),
                rate * channel.getCount() * 2 / 10);
        AudioRecord audioRecord;
        try {
            // The constructor can throw on bad parameters or return an uninitialised recorder;
            // both cases end in the toast below.
            audioRecord = new AudioRecord(source.getSource(), rate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            audioRecord = null;
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Toast.makeText(this, R.string.recording_mic_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh level handler is made each time; WavWriter feeds it each buffer's peak and the
        // visualiser is linked to it.
        StepLevelHandler levels = new StepLevelHandler();
        visualizerView.linkTo(levels);
        recorder = audioRecord;
        audioRecord.startRecording();
        isRecording = true;
        playbackComplete = false;
        recordedSeconds = 0;
        // For example, a 95400 ms video gives 95; without a video player the value is
        // Integer.MAX_VALUE.
        maxRecordSeconds = videoPlayer != null ? videoPlayer.getDuration() / 1000 : Integer.MAX_VALUE;
        // The writer gets the same buffer size and owns audioRecord from here on, releasing it
        // when its loop ends.
        recordingThread = new Thread(new WavWriter(audioRecord, new File(filePath), rate, channel.getCount(), bufferSize, levels),
                "recording");
        recordingThread.start();

        playButton.setVisibility(View.INVISIBLE);
        recordButton.setImageResource(R.drawable.ic_record_running);
        statusText.setText(R.string.aar_recording);
        statusText.setVisibility(View.VISIBLE);
        timerText.setText(R.string._00_00_00);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setAnimationListener(new ShowViewOnStartListener(this));
        overlayView.startAnimation(blink);
        // The video restarts from 0 so the recording lines up with the video's start.
        resetVideo();
        startVideo();
        timer = new Timer();
        // Ticks once a second, with the first tick after one second.
        timer.scheduleAtFixedRate(new UpdateTimerTask(this), 1000, 1000);
    }

    /** Ends the recording; the wav at filePath is complete and becomes audioPath. */
    public void stopRecording() {
        // Cleared first, so isRecording reads false from here on.
        isRecording = false;
        stopTimer();
        AudioRecord audioRecord = recorder;
        recorder = null;
        if (audioRecord != null) {
            try {
                // Stopping changes the recording state, which ends the writer's loop after its
                // current read; stop throws if the recorder never started.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
        }
        if (recordingThread != null) {
            try {
                // Waits up to 2 s for the writer to rewrite the header before audioPath is set.
                recordingThread.join(2000);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }
        visualizerView.release();
        pauseVideo();
        hideOverlay();
        recordButton.setImageResource(R.drawable.ic_record_paused);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.play);
        statusText.setText(R.string.aar_recording_complete);
        // audioPath is set only here, so it stays null until a recording has been stopped.
        audioPath = filePath;
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws IllegalStateException in some states, and that case is
            // read here as not playing.
            return audioPlayer != null && audioPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stopPlaying() {
        statusText.setText("");
        statusText.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.play);
        visualizerView.release();
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
                // reset follows stop. release still runs if either of them throws, and the field
                // is cleared so isPlaying reads false afterwards.
                audioPlayer.reset();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            audioPlayer.release();
            audioPlayer = null;
        }
        stopTimer();
        pauseVideo();
        hideOverlay();
    }

    public void stopAll() {
        // Each part is stopped only while active, so repeated calls do nothing once both are idle.
        if (isRecording) {
            stopRecording();
        }
        if (isPlaying()) {
            stopPlaying();
        }
    }

    /** The recording plays instead of the video's own sound, the video runs alongside. */
    public void onPlaybackStarted() {
        if (videoPlayer != null) {
            // The video is muted so only the recording is heard; pauseVideo restores its volume.
            videoPlayer.setVolume(0f, 0f);
        }
        AlphaAnimation show = new AlphaAnimation(0f, 1f);
        show.setDuration(300);
        show.setAnimationListener(new ShowViewOnStartNoRepeatListener(this));
        overlayView.startAnimation(show);
        startVideo();
    }

    /** Rewinds the video and its progress. */
    public void resetVideo() {
        // Only the position and the labels change; whether the video is playing is left as it is.
        videoView.seekTo(0);
        seekBar.setProgress(0);
        currentTimeText.setText(R.string._00_00);
    }

    /** Level of the video's own sound while recording, on the music stream's scale. */
    public void applyVolume(int level) {
        if (videoPlayer != null) {
            // The index is divided by the stream maximum: level 5 of 15 gives a gain of about 0.33
            // on both channels.
            float gain = level / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            videoPlayer.setVolume(gain, gain);
        }
    }

    private void startVideo() {
        playbackComplete = false;
        videoView.start();
        // Removing first keeps a single copy of progressRunnable queued, however often this runs.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void pauseVideo() {
        videoView.pause();
        progressHandler.removeCallbacks(progressRunnable);
        if (videoPlayer != null) {
            // volume is truncated to an int index, so 7.6 becomes 7.
            applyVolume((int) volume);
        }
    }

    private void hideOverlay() {
        AlphaAnimation hide = new AlphaAnimation(1f, 0f);
        hide.setDuration(300);
        hide.setAnimationListener(new ToggleViewAnimationListener(this));
        overlayView.startAnimation(hide);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks, and the field is nulled so a repeat call does
            // nothing.
            timer.purge();
            timer = null;
        }
    }

    /** The recording finished playing. */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Hands off to stopPlaying, which also pauses the video, stops the timer and hides the
        // overlay.
        stopPlaying();
    }

    @Override
    public void onStarted() {
        progressBar.setProgress(0);
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        if (videoPlayer != null && videoPlayer.getDuration() > 0) {
            // progress is scaled against the video duration using long arithmetic and capped at
            // 100; 30000 of 60000 gives 50.
            progressBar.setProgress(Math.min(100, (int) (progress * 100L / videoPlayer.getDuration())));
        }
    }

    @Override
    public void onTrimFinished(String outputPath) {
        progressLayout.setVisibility(View.GONE);
        // The file is scanned so the merged video shows up in the media store; its path then goes
        // to the share screen as EXTRA_TEXT, and this screen closes.
        MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
        Intent intent = new Intent(this, VideoShareActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, outputPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String message) {
        progressLayout.setVisibility(View.GONE);
        // A partly written output is deleted when outputFile was set.
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        Toast.makeText(this, R.string.recording_merge_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends any recording or playback.
        stopAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopAll();
        visualizerView.release();
        // Drops progressRunnable and anything else still queued on the handler.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the microphone until the recorder is stopped and writes 16-bit PCM to a wav, whose
     * header gets the sizes at the end. Each buffer's peak goes to the visualiser in dB above
     * -100 dBFS.
     */
    private static final class WavWriter implements Runnable {
        /**
         * Set once by the constructor and read only on the writer thread.
         */
        private final AudioRecord audioRecord;
        private final File file;
        private final int rate;
        private final int channels;
        private final int bufferSize;
        private final StepLevelHandler levels;

        WavWriter(AudioRecord audioRecord, File file, int rate, int channels, int bufferSize, StepLevelHandler levels) {
            this.audioRecord = audioRecord;
            this.file = file;
            this.rate = rate;
            this.channels = channels;
            this.bufferSize = bufferSize;
            this.levels = levels;
        }

        @Override
        public void run() {
            // Missing parent directories are created; if that fails, opening the file below throws
            // an IOException.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // RandomAccessFile lets the header be rewritten in place after the data.
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncates an older recording at the same path, so no stale bytes remain past the
                // new data.
                out.setLength(0);
                // A zero-size header reserves the first 44 bytes, so samples start at offset 44.
                out.write(header(0));
                // bufferSize is in bytes: 8820 gives 4410 shorts and an 8820-byte staging array.
                short[] samples = new short[bufferSize / 2];
                byte[] bytes = new byte[samples.length * 2];
                long dataSize = 0;
                while (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    // n counts shorts. On 0 the loop reads again, and a negative error code ends
                    // the loop, after which the header is still written.
                    int n = audioRecord.read(samples, 0, samples.length);
                    if (n <= 0) {
                        if (n < 0) {
                            break;
                        }
                        continue;
                    }
                    int peak = 0;
                    for (int i = 0; i < n; i++) {
                        // Little-endian, low byte first, as WAV requires.
                        bytes[2 * i] = (byte) samples[i];
                        bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                        peak = Math.max(peak, Math.abs(samples[i]));
                    }
                    out.write(bytes, 0, 2 * n);
                    dataSize += 2L * n;
                    // Peak in dB above -100 dBFS: 3277 gives 100 + 20*log10(0.1) = 80 and full
                    // scale 32768 gives 100, while a silent buffer reports 0 instead of taking
                    // log10 of 0.
                    levels.onDataReceived(peak == 0 ? 0f : (float) Math.max(0, 100 + 20 * Math.log10(peak / 32768.0)));
                }
                // The header is rewritten with the real data size once recording stops.
                out.seek(0);
                out.write(header(dataSize));
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            } finally {
                // The recorder is released here on the writer thread, not in stopRecording.
                audioRecord.release();
            }
        }

        /**
         * Builds a standard 44-byte PCM header; bytes that are not set stay 0, which fills the
         * upper halves of the 2-byte fields.
         */
        private byte[] header(long dataSize) {
            byte[] h = new byte[44];
            put(h, 0, "RIFF");
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data.
            putInt(h, 4, (int) (36 + dataSize));
            put(h, 8, "WAVEfmt ");
            putInt(h, 16, 16);
            // Format 1 is uncompressed PCM.
            h[20] = 1;
            h[22] = (byte) channels;
            putInt(h, 24, rate);
            // Byte rate and block align for 16-bit samples; 44100 Hz mono gives 88200 and 2.
            putInt(h, 28, rate * channels * 2);
            h[32] = (byte) (channels * 2);
            h[34] = 16;
            put(h, 36, "data");
            putInt(h, 40, (int) dataSize);
            return h;
        }

        private static void put(byte[] h, int at, String s) {
            // Each char is cast to a byte, which holds for the ASCII tags written here.
            for (int i = 0; i < s.length(); i++) {
                h[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] h, int at, int v) {
            // Little-endian: 44100 (0xAC44) is stored as 0x44, 0xAC, 0, 0.
            h[at] = (byte) v;
            h[at + 1] = (byte) (v >> 8);
            h[at + 2] = (byte) (v >> 16);
            h[at + 3] = (byte) (v >> 24);
        }
    }
}
