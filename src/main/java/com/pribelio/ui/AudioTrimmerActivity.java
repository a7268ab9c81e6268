/*
 * Lists the device's audio from MediaStore, loads the chosen file on a background thread, and
 * writes the range marked on its waveform to a new file. onCreate fills items once and binds them
 * to TrimTabAdapter, and a row's click is handed to TrimTabClickListener. updateSelection clears
 * the previous file and starts AudioLoadRunnable, whose result comes back to onAudioLoaded or
 * handleReadError. selectedItem, isProcessing and continueLoading are shared with these runnables
 * and listeners; WaveformView range changes move the markers and time labels, and trimAudio writes
 * the output and finishes.
 */
package com.pribelio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

import java.io.File;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.audio.SoundFile;
import app.audio.WaveformView;
import app.security.MediaFiles;
import app.ui.listeners.AudioLoadRunnable;
import app.ui.listeners.AudioTrimClickListener;
import app.ui.listeners.AudioTrimmerShowRunnable;
import app.ui.listeners.CancelListener;
import app.ui.listeners.TrimStartRunnable;
import app.ui.listeners.TrimTabClickListener;
import app.ui.listeners.VolumeSeekListener;

/**
 * Lists the device's audio, loads the chosen file with its waveform, and writes the selected
 * range to a new file. The result (RESULT_OK) carries audioStartTime/audioEndTime and, when the
 * volume bar is shown (extra isaudiofile, default true), audiovolume; the new file's path is left
 * in MyApplication.selectedAudioPath.
 */
public class AudioTrimmerActivity extends AppCompatActivity implements WaveformView.OnRangeChangedListener {

    /** One audio row; enabled when SoundFile can read its extension. */
    public static class AudioItem {
        public final String title;
        public final String path;
        /**
         * Duration as reported by MediaStore, or 0 when the column is missing; frameToMs uses it
         * first when it is above 0.
         */
        public final long durationMs;
        public final boolean enabled;

        public AudioItem(String title, String path, long durationMs, boolean enabled) {
            this.title = title;
            this.path = path;
            this.durationMs = durationMs;
            this.enabled = enabled;
        }
    }

    public static class TrimTabAdapter extends RecyclerView.Adapter<TrimTabAdapter.Holder> {
        public final AudioTrimmerActivity activity;
        /**
         * Positions whose flag is true get the blue background in onBindViewHolder; any other row
         * is transparent.
         */
        public final SparseBooleanArray checked = new SparseBooleanArray();
        public int selectedPosition = -1;

        public TrimTabAdapter(AudioTrimmerActivity activity) {
            this.activity = activity;
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public final TextView durationText;

            public Holder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.audioTitle);
                durationText = itemView.findViewById(R.id.audioDuration);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_trimmer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AudioItem item = activity.items.get(position);
            holder.titleText.setText(item.title);
            // A row whose extension SoundFile cannot read shows the unsupported message in place
            // of its duration.
            holder.durationText.setText(item.enabled ? formatTime(item.durationMs) : activity.getString(R.string.audio_unsupported));
            holder.itemView.setBackgroundColor(checked.get(position) ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
            // A new listener is bound to each row's position on every bind.
            holder.itemView.setOnClickListener(new TrimTabClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.items.size();
        }
    }

    /**
     * Filled once by loadItems before the adapter exists; the adapter reads this list directly for
     * its count and rows.
     */
    public final List<AudioItem> items = new ArrayList<>();
    public AudioItem selectedItem;
    /**
     * Read by updateSelection: when false, the selected file is not loaded and the unsupported
     * message is shown.
     */
    public boolean isEnabled;
    public boolean changed;
    public int draggedMarker = -1;
    public TrimTabAdapter adapter;

    public ProgressDialog progressDialog;
    public long lastProgressTime;
    /**
     * Set true when each load starts and false in onDestroy.
     */
    public boolean continueLoading;
    /**
     * True from the start of a load until onAudioLoaded or handleReadError; while it is true,
     * trimAudio refuses to write.
     */
    public boolean isProcessing;
    public SoundFile soundFile;

    public WaveformView waveform;
    public ImageView startMarker;
    public ImageView endMarker;
    public boolean startVisible;
    public boolean endVisible;
    public TextView infoText;
    public TextView startTimeText;
    public TextView endTimeText;

    public boolean isAudioFile;
    public AudioManager audioManager;
    public float volume;
    public float audioVolume;
    public ImageView volumeIcon;
    public TextView volumeText;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_trimmer);
        isAudioFile = getIntent().getBooleanExtra("isaudiofile", true);

        waveform = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startMarker);
        endMarker = findViewById(R.id.endMarker);
        infoText = findViewById(R.id.infoText);
        startTimeText = findViewById(R.id.startTimeText);
        endTimeText = findViewById(R.id.endTimeText);
        volumeIcon = findViewById(R.id.volumeIcon);
        volumeText = findViewById(R.id.volumeText);
        Button trimButton = findViewById(R.id.trimButton);
        waveform.setOnRangeChangedListener(this);
        trimButton.setOnClickListener(new AudioTrimClickListener(this));
        // The markers stay invisible until a file is loaded, and updateSelection hides them again
        // for each new pick.
        startMarker.setAlpha(0);
        endMarker.setAlpha(0);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        RangeSeekBarCustom volumeBar = findViewById(R.id.volumeBar);
        // The range is set before the progress because setProgress divides by the bar's range; the
        // bar then starts at the current music volume.
        volumeBar.setRange(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(level);
        volumeBar.setOnRangeChangedListener(new VolumeSeekListener(this));
        volume = level;
        // setVolumeLevel fills audioVolume and the percent label from the starting level.
        setVolumeLevel(level);
        volumeIcon.setImageResource(level > 0 ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
        // The volume panel is shown only for audio files, and trimAudio adds the audiovolume extra
        // only in the same case.
        findViewById(R.id.volumePanel).setVisibility(isAudioFile ? View.VISIBLE : View.GONE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setTitle(R.string.audio_loading);
        progressDialog.setCancelable(true);
        // Cancelling the dialog runs CancelListener while a load is in progress.
        progressDialog.setOnCancelListener(new CancelListener(this));

        loadItems();
        adapter = new TrimTabAdapter(this);
        RecyclerView list = findViewById(R.id.audioList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        infoText.setText(items.isEmpty() ? R.string.audio_none_found : R.string.audio_choose);
    }

    /** The device's audio files, newest first. */
    private void loadItems() {
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Newest rows come first because of the DATE_ADDED DESC order. The try-with-resources
        // closes the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                // Rows with no path, or whose file is no longer on disk, are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // A missing title column or a null title falls back to the file's name.
                String title = titleColumn < 0 || cursor.getString(titleColumn) == null ? new File(path).getName() : cursor.getString(titleColumn);
                long duration = durationColumn < 0 ? 0 : cursor.getLong(durationColumn);
                String name = path.toLowerCase(Locale.US);
                // The extension after the last dot is lowercased and looked up among SoundFile's
                // codecs: "/music/Song.MP3" looks up "mp3". A path with no dot, or whose only dot
                // is at index 0, is disabled.
                boolean enabled = name.lastIndexOf('.') > 0
                        && SoundFile.codecsByExtension.containsKey(name.substring(name.lastIndexOf('.') + 1));
                items.add(new AudioItem(title, path, duration, enabled));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The marker being dragged on the waveform: 0 start, 1 end, -1 none. */
    public void setDraggedMarker(int marker) {
        draggedMarker = marker;
    }

    /** Loads activity.selectedItem, or says that its kind of file cannot be read. */
    public static void updateSelection(AudioTrimmerActivity activity) {
        // The previous file, markers and waveform are cleared first, so an unsupported pick leaves
        // nothing loaded to trim.
        activity.soundFile = null;
        activity.startVisible = false;
        activity.endVisible = false;
        activity.startMarker.setAlpha(0);
        activity.endMarker.setAlpha(0);
        activity.waveform.setFrameValues(new int[0]);
        if (!activity.isEnabled) {
            activity.infoText.setText(R.string.audio_unsupported);
            Toast.makeText(activity, R.string.audio_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.infoText.setText(activity.selectedItem.title);
        // isProcessing and continueLoading are set before the thread starts; onAudioLoaded drops
        // the result once isProcessing has been cleared.
        activity.isProcessing = true;
        activity.continueLoading = true;
        activity.lastProgressTime = 0;
        activity.progressDialog.setProgress(0);
        activity.progressDialog.show();
        new Thread(new AudioLoadRunnable(activity, activity.selectedItem.path)).start();
    }

    /** Called on the UI thread by AudioLoadRunnable when the file has been read. */
    public void onAudioLoaded(SoundFile file, String path) {
        // A result for a file other than the current selection is dropped, as happens when the
        // user picks another row during the load.
        if (selectedItem == null || !path.equals(selectedItem.path)) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isProcessing || isFinishing()) {
            // Cancelled while loading.
            return;
        }
        isProcessing = false;
        soundFile = file;
        waveform.setFrameValues(file.getFrameValues());
        // The call is posted to the waveform's queue, so it runs after this method returns. Marker
        // -1 reports that no marker is being dragged.
        waveform.post(new Runnable() {
            @Override
            public void run() {
                onRangeChanged(-1, waveform.getStartFrame(), waveform.getEndFrame());
            }
        });
        // Both runnables run 100ms later on the main handler; onDestroy removes them if the
        // activity goes first.
        handler.postDelayed(new TrimStartRunnable(this), 100);
        handler.postDelayed(new AudioTrimmerShowRunnable(this), 100);
    }

    public void handleReadError() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isProcessing = false;
        soundFile = null;
        infoText.setText(R.string.read_error);
        Toast.makeText(this, R.string.read_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRangeChanged(int marker, int startFrame, int endFrame) {
        setDraggedMarker(marker);
        startMarker.setTranslationX(waveform.frameToX(startFrame));
        // The end marker's width is subtracted so its right edge lines up with the end frame.
        endMarker.setTranslationX(waveform.frameToX(endFrame) - endMarker.getWidth());
        startTimeText.setText(formatTime(frameToMs(startFrame)));
        endTimeText.setText(formatTime(frameToMs(endFrame)));
    }

    /**
     * The MediaStore duration is scaled by the frame's share of all frames when it is known:
     * 60000ms, 3000 frames and frame 1500 give 30000. Without it, samples per frame are counted at
     * 44100 per second: frame 100 at 1024 samples gives 2321ms.
     */
    private long frameToMs(int frame) {
        if (soundFile == null || soundFile.getNumFrames() == 0) {
            return 0;
        }
        if (selectedItem.durationMs > 0) {
            return selectedItem.durationMs * frame / soundFile.getNumFrames();
        }
        // The cast to long comes before the multiplications so the product cannot overflow int.
        return (long) frame * soundFile.GetSamplesPerFrame() * 1000 / 44100;
    }

    /** Music volume level of the bar, kept as a fraction of the maximum for the result. */
    public void setVolumeLevel(int level) {
        // The percent is truncated: level 7 of a maximum 15 gives 46.67, which becomes 46 and an
        // audioVolume of 0.46.
        int percent = (int) (level * 100.0 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        audioVolume = percent / 100f;
        volumeText.setText(percent + "%");
    }

    /** Writes the selected range to a new file and returns it to the caller. */
    public void trimAudio() {
        // Nothing is written while no file is loaded or a load is still running.
        if (soundFile == null || isProcessing) {
            Toast.makeText(this, R.string.audio_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        int startFrame = waveform.getStartFrame();
        int endFrame = waveform.getEndFrame();
        String path = selectedItem.path;
        // Output goes to the temp folder for SDK levels above Q, or to the older temp folder
        // otherwise, and the folder is created if missing.
        File dir = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? MediaFiles.tempFolderQ : MediaFiles.tempFolder;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The source's extension, dot included, is kept, so a source ending ".mp3" gives an output
        // ending ".mp3".
        File output = new File(dir, "Trim_Audio_" + stamp + path.substring(path.lastIndexOf('.')));
        try {
            // The length is counted in frames from the start marker to the end marker.
            soundFile.WriteFile(output, startFrame, endFrame - startFrame);
        } catch (UncheckedIOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.audio_write_error, Toast.LENGTH_LONG).show();
            return;
        }
        ((MyApplication) getApplication()).selectedAudioPath = output.getAbsolutePath();
        Intent data = new Intent();
        data.putExtra("audioStartTime", formatTime(frameToMs(startFrame)));
        data.putExtra("audioEndTime", formatTime(frameToMs(endFrame)));
        if (isAudioFile) {
            data.putExtra("audiovolume", audioVolume);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing continueLoading lets the loader stop. Removing the handler's callbacks keeps
        // the delayed runnables from running after destroy, and the showing dialog is dismissed
        // before the window goes.
        continueLoading = false;
        handler.removeCallbacksAndMessages(null);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Formats minutes, seconds and tenths of a second: 83456ms gives "01:23.4".
     */
    public static String formatTime(long ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }
}
