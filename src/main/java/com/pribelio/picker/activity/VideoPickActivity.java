/*
 * Shows device videos in a three-column grid for the user to pick, then sends the picks on
 * according to the action extra. onCreate reads the launch options and wires the adapter, the done
 * button and the optional folder chooser. loadData starts a cursor loader, and refreshGrid fills
 * the adapter from folder lists and re-marks the entries kept in selectedVideos. The exit methods
 * either return the picks as a result or start the next screen, each passing selectedVideos in the
 * ResultPickVideo extra. The interstitial ad manager's shared callback points at this screen from
 * onResume until onDestroy.
 */
package com.pribelio.picker.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.admob.adloadingactivity.PickerLoadingIntActivity;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;
import com.pribelio.ui.EditingMainActivity;
import com.pribelio.ui.MemeActivity;
import com.pribelio.ui.MergeVideoActivity;
import com.pribelio.ui.PermissionActivity;

import app.ads.InterstitialAdManager;
import ui.DividerItemDecoration;
import app.editor.picker.adapter.MediaAdapter;
import picker.ActivityHolder;
import app.editor.picker.base.BasePickActivity;
import picker.DeletedResultListener;
import app.editor.picker.base.FolderSelector;
import picker.PickButtonClickListener;
import picker.PickClickListener;
import picker.SelectionCounter;
import app.media.loader.MediaCursorLoader;
import app.media.model.ExtendedMediaItem;
import app.editor.picker.data.model.MediaFolder;
import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.security.MediaFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPickActivity extends BasePickActivity implements InterstitialAdManager.InterstitialCallback {

    public MediaAdapter adapter;
    public TextView countText;
    public TextView folderText;
    public List<MediaFolder<ExtendedMediaItem>> folders;
    public boolean needCamera;
    /**
     * Cap on picks, from the MaxNumber extra with 9 as the default; it is shown as the denominator
     * of countText and passed to the adapter.
     */
    public int maxNumber;
    public ConstraintLayout toolbar;
    /**
     * Counts picks on this screen; refreshGrid copies it into adapter.selectedCount after an
     * auto-selection so the two agree.
     */
    public int selectedCount = 0;
    public ProgressBar progressBar;
    public boolean isEditing;
    public boolean isEditingAddProject;
    public boolean isEditingMerge;
    public boolean isEditingFromMerge;
    public String action;
    /**
     * Final, so the same list object is passed in every result and refreshGrid can re-mark its
     * entries after each reload.
     */
    public final ArrayList<ExtendedMediaItem> selectedVideos = new ArrayList<>();

    /**
     * When false, refreshGrid never adds the camera file to the selection; it defaults to true
     * through the IsTakenAutoSelected extra.
     */
    public boolean autoSelectTaken;

    public VideoPickActivity() {
        // Registering in the constructor happens before the activity is created, which the result
        // API allows; intent-sender results go to the DeletedResultListener.
        registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new DeletedResultListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad manager holds one callback at a time, so each resume takes it back from any other
        // screen that set it.
        InterstitialAdManager.getInstance().callback = this;
        // Loads an ad only when not editing and IsEditingAddProject is true, which is its default.
        if (isEditing == false && isEditingAddProject == true) {
            InterstitialAdManager.getInstance().loadAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_activity_video_pick);

        // Defaults apply when the caller leaves an extra out: 9 picks, no camera tile, add-project
        // mode on and auto-select on.
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        needCamera = getIntent().getBooleanExtra("IsNeedCamera", false);
        isEditing = getIntent().getBooleanExtra("IsEditing", false);
        isEditingAddProject = getIntent().getBooleanExtra("IsEditingAddProject", true);
        isEditingMerge = getIntent().getBooleanExtra("IsEditingMerge", false);
        isEditingFromMerge = getIntent().getBooleanExtra("IsEditingFromMerge", false);
        action = getIntent().getStringExtra("action");
        autoSelectTaken = getIntent().getBooleanExtra("IsTakenAutoSelected", true);

        countText = (TextView) findViewById(R.id.tv_count);
        // Starts at 0, so with the default cap it reads 0/9.
        countText.setText(selectedCount + "/" + maxNumber);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_video_pick);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.addItemDecoration(new DividerItemDecoration(this));
        adapter = new MediaAdapter(this, needCamera, maxNumber);
        adapter.selectListener = new SelectionCounter(this);
        rv.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.pb_video_pick);
        // The spinner is shown only when the FilePick folder in the external cache does not exist
        // yet.
        File dir = new File(getExternalCacheDir().getAbsolutePath() + File.separator + "FilePick");
        if (!dir.exists()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        CardView doneButton = (CardView) findViewById(R.id.rl_done);
        doneButton.setOnClickListener(new PickButtonClickListener(VideoPickActivity.this));
        toolbar = (ConstraintLayout) findViewById(R.id.tb_pick);
        CardView folderView = (CardView) findViewById(R.id.ll_folder);
        // Folder UI is set up only when FOLDER_SUPPORT is on; otherwise folderText stays null.
        if (FOLDER_SUPPORT) {
            folderView.setVisibility(View.VISIBLE);
            folderView.setOnClickListener(new PickClickListener(VideoPickActivity.this));

            folderText = (TextView) findViewById(R.id.tv_folder);
            folderText.setText(getResources().getString(R.string.vw_all));

            // Folder choices made in the folder helper's list are routed back to this activity.
            folderHelper.adapter.listener = new FolderSelector(VideoPickActivity.this);
        }
    }


    @Override
    public void loadData() {
        loadVideos();
    }

    /**
     * Uses loader id 1; initLoader reuses a loader that already exists under that id rather than
     * making a new one.
     */
    public final void loadVideos() {
        ActivityHolder holder = new ActivityHolder(this);
        LoaderManager.getInstance(VideoPickActivity.this).initLoader(1, null, new MediaCursorLoader(VideoPickActivity.this, holder, 1));
    }

    /**
     * Flattens every folder's items into one list in folder order, adds the camera file to the
     * selection if it is found, then marks already-picked items and replaces the adapter contents.
     */
    public final void refreshGrid(List<MediaFolder<ExtendedMediaItem>> data) {
        // Only look for the freshly taken video when the camera file exists and the selection is not full
        boolean selected = autoSelectTaken;
        if (selected && !TextUtils.isEmpty(adapter.cameraFilePath)) {
            File file = new File(adapter.cameraFilePath);
            selected = !adapter.hasRoom() && file.exists();
        }

        List<ExtendedMediaItem> finalVideos = new ArrayList<>();

        // The folder that contains the camera file adds it to the selection once; the path is then
        // cleared, so later folders and later reloads do not add it again.
        loop:
        for (MediaFolder<ExtendedMediaItem> folder : data) {
            finalVideos.addAll(folder.items);

            if (selected) {
                for (ExtendedMediaItem media : folder.items) {
                    if (media.path.equals(adapter.cameraFilePath)) {
                        selectedVideos.add(media);
                        selectedCount++;
                        adapter.selectedCount = selectedCount;
                        countText.setText(String.format("%d/%d", selectedCount, maxNumber));
                        adapter.cameraFilePath = null;
                        continue loop;
                    }
                }
            }
        }

        // Matching uses indexOf, so it relies on ExtendedMediaItem.equals; picks that are no
        // longer listed stay in selectedVideos but are not shown as selected.
        for (ExtendedMediaItem m
                : selectedVideos) {
            int indexOf = finalVideos.indexOf(m);
            if (indexOf != -1) {
                ExtendedMediaItem item = finalVideos.get(indexOf);
                item.selected = true;
            }
        }


        // Clears and refills in place so the adapter keeps its own list object;
        // notifyDataSetChanged then redraws the whole grid.
        adapter.items.clear();
        adapter.items.addAll(finalVideos);

        adapter.notifyDataSetChanged();
    }

    /**
     * setResult uses only the intent's extras, so naming EditingMainActivity starts nothing; the
     * shared MyApplication.resultReturned flag is set before returning.
     */
    public final void finishWithResult() {
        Intent intent = new Intent(this, EditingMainActivity.class);
        intent.putParcelableArrayListExtra("ResultPickVideo", selectedVideos);
        MyApplication.resultReturned = true;
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Unlike startMerge, this returns the picks to the caller with IsEditingMerge fixed to true;
     * an empty selection only shows a toast, and the screen stays open.
     */
    public final void finishWithMergeResult() {
        if (selectedVideos.size() > 0) {
            Intent intent = new Intent(this, MergeVideoActivity.class);
            intent.putParcelableArrayListExtra("ResultPickVideo", selectedVideos);
            intent.putExtra("IsEditingMerge", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "no video selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the merge screen itself, passing the given flag, and closes the picker; an empty
     * selection only shows a toast.
     */
    public final void startMerge(boolean isEditing) {
        if (selectedVideos.size() > 0) {
            Intent intent = new Intent(this, MergeVideoActivity.class);
            intent.putParcelableArrayListExtra("ResultPickVideo", selectedVideos);
            intent.putExtra("IsEditingMerge", isEditing);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "no video selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A switch on a String calls action.hashCode(), so action must not be null here; values not
     * listed fall to finishWithResult, whatever the position of the default label.
     */
    public final void handleAction() {
        switch (action) {
            default:
                finishWithResult();
                break;
            case "EditingVideo":
                // Like the merge paths, this refuses an empty selection with a toast and keeps the
                // picker open.
                if (selectedVideos.size() > 0) {
                    Intent intent = new Intent(this, EditingMainActivity.class);
                    intent.putParcelableArrayListExtra("ResultPickVideo", selectedVideos);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, "No Video Selected", Toast.LENGTH_SHORT).show();
                }
                break;
            case "Merge":
                startMerge(isEditingMerge);
                break;

            // Meme and Duet do not pass the selection; they only open the next screen and close
            // the picker.
            case "Meme":
                startActivity(new Intent(this, MemeActivity.class));
                finish();
                break;
            case "Duet":
                startActivity(new Intent(this, PermissionActivity.class));
                finish();
                break;
            case "Recording":
                AudioChannel audioChannel = AudioChannel.STEREO;
                AudioSource audioSource = AudioSource.MIC;
                File outputFile;

                // Android 11 and newer write the recording into the scoped folder, older versions
                // into the legacy folder; each folder is created first if it is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File directory = MediaFiles.scopedDir;
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    outputFile = new File(MediaFiles.scopedDir, "recorded_audio.wav");

                } else {

                    File directory = MediaFiles.legacyDir;


                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    outputFile = new File(MediaFiles.legacyDir, "recorded_audio.wav");
                }

                String audioPath = MediaFiles.legacyDir + "/recorded_audio.wav";

                int statusBarColor = Color.parseColor("#202020");
                String filePath = outputFile.getAbsolutePath();
                int bottomPanelColor = ContextCompat.getColor(this, R.color.recorder_bg);

                SampleRate sampleRate = SampleRate.HZ_48000;

                // The recorder gets the chosen file path plus mic source, stereo, 48 kHz, manual
                // start and the screen kept on.
                Intent intent = new Intent(this, RecordingActivity.class);
                intent.putExtra("filePath", filePath);
                intent.putExtra("source", audioSource);
                intent.putExtra("channel", audioChannel);
                intent.putExtra("sampleRate", sampleRate);
                intent.putExtra("autoStart", false);

                intent.putExtra("keepDisplayOn", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Forwards the picks, the merge flag and the action unchanged to the loading screen, then
     * closes the picker.
     */
    public final void openLoadingActivity() {
        Intent intent = new Intent(this, PickerLoadingIntActivity.class);
        intent.putParcelableArrayListExtra("ResultPickVideo", selectedVideos);
        intent.putExtra("IsEditingMerge", isEditingMerge);
        intent.putExtra("action", action);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 513 with an OK result, the camera file is announced to the media scanner
        // before the grid is reloaded.
        if (requestCode == 513) {
            if (resultCode == RESULT_OK) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(adapter.cameraFilePath));
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                loadVideos();   // here we refill the data
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared callback only if no later screen has replaced it.
        if (InterstitialAdManager.getInstance().callback == this) {
            InterstitialAdManager.getInstance().callback = null;
        }
    }

    @Override
    public void onAdFinished() {
        // Only logs the action; the end of the ad starts nothing here.
        Log.e("VideoPickerActivity", "onAdClosed: " + action);
    }
}
