/*
 * Loads the current video from MyApplication into a VideoTrimmer view. When a trim is requested, a
 * CropTask re-encodes the chosen time range into a timestamped mp4 in the media directory. This
 * activity is registered as the trimmer's video and trim listener and as the task's listener, so
 * progress, failure and completion callbacks all come back here. On completion the output path is
 * written into MyApplication's static fields and the activity finishes. Back navigation stops
 * playback and cancels pending work first.
 */
package com.pribelio.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.join.videoeditor.edit.view.TimeLineView;
import com.join.videoeditor.edit.view.VideoTrimmer;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;

import app.ads.AdUtils;
import app.security.MediaFiles;
import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.trimmer.video.core.interfaces.OnTrimVideoListener;
import app.trimmer.video.core.interfaces.OnVideoListener;
import app.ui.executor.TaskExecutor;
import app.ui.executor.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrimActivity extends AppCompatActivity implements View.OnClickListener,
        OnVideoListener, OnTrimVideoListener ,SeekBar.OnSeekBarChangeListener , CropListener {


    /**
     * Set in onCreate from MyApplication, then used both as the player URI and as the -i input of
     * the trim command.
     */
    public String sourcePath;
    public VideoTrimmer trimmer;
    public RelativeLayout progressLayout;
    public CircleProgressBar progressBar;

    /**
     * Null until the first startTrim, which is why onBackPressed checks it before cancelling.
     */
    public CropTask trimTask;

    /**
     * Both are set in startTrim and read in onTrimFinished, which therefore depends on startTrim
     * having run first.
     */
    public File outputFile;
    public String outputName;

    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trim);
        super.onCreate(savedInstanceState);
        trimmer = (VideoTrimmer)findViewById(R.id.videoTrimmer);
        progressLayout = (RelativeLayout) findViewById(R.id.rlProgress);
        progressBar = (CircleProgressBar) findViewById(R.id.progress);

        // Above Android Q, a cacheName that does not contain this app's package name is copied to
        // a temp URI through AdUtils.createTempUri. If that copy fails, a toast is shown and the
        // screen closes before any view is wired. A cacheName that does contain the package name
        // is used as it is.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            if (MyApplication.cacheName != null) {
                if (!MyApplication.cacheName.contains(getPackageName()))
                    try {
                        sourcePath = AdUtils.createTempUri(this, Uri.parse(MyApplication.cacheName)).toString();
                    } catch (IOException e) {
                        Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                else {
                    sourcePath = MyApplication.cacheName;
                }
            }
        } else {
            // On Q and below the path comes from currentPath; when the chosen source field is
            // null, sourcePath stays null.
            if (MyApplication.currentPath != null) {
                sourcePath = MyApplication.currentPath;
            }
        }

        trimmer.onVideoListener = this;
        trimmer.onTrimVideoListener = this;
        // The parsed URI is shared by the player view and the timeline view, so both show the same
        // source.
        trimmer.mSrc = Uri.parse(sourcePath);
        ((VideoView) trimmer.findViewById(R.id.videoLoader)).setVideoURI(trimmer.mSrc);
        ((VideoView) trimmer.findViewById(R.id.videoLoader)).requestFocus();
        ((TimeLineView) trimmer.findViewById(R.id.timeLineViewer)).setVideo(trimmer.mSrc);
        ((RelativeLayout) trimmer.findViewById(R.id.timeFrameVideo)).setVisibility(View.VISIBLE);
        trimmer.maxFileSize = 1000000;
        trimmer.maxDuration = 2000;
    }


    /**
     * Order matters here. Playback stops first. Then the trim listener, which onCreate set to this
     * activity, clears queued executor work. Then any running CropTask is cancelled. Only after
     * that is the normal back handling dispatched.
     */
    @Override
    public void onBackPressed() {
        ((VideoView) trimmer.findViewById(R.id.videoLoader)).stopPlayback();
        OnTrimVideoListener trimListener = trimmer.onTrimVideoListener;
        if (trimListener != null)
            trimListener.cancelProcessing();
        if(trimTask!=null)
            trimTask.cancelTask();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only btnTrim is handled; clicks from any other id are ignored.
        switch (view.getId()){
            case R.id.btnTrim:
                trimmer.trim();
                break;
        }
    }



    @Override
    public void onDone(boolean success, String path, String cropType, long size) {

    }

    @Override
    public void startTrim(String startTimeStampNew, String endTimeStampNew) {
        // Progress runs on a 0 to 100 scale, matching the percentage computed in onProgressUpdate.
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(100);

        File sourceDir;
        // Above Android Q the output goes to MediaFiles.scopedDir, otherwise to legacyDir; the
        // directory is created if it is missing.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            sourceDir = MediaFiles.scopedDir;
            if (!sourceDir.exists())
                sourceDir.mkdirs();
        } else {
            sourceDir = MediaFiles.legacyDir;
            if (!sourceDir.exists())
                sourceDir.mkdirs();
        }

        // The name is the TEMP_VIDEO_PREFIX string, then a yyyyMMdd_HHmmss timestamp, then .mp4.
        // Two trims started within the same second get the same name, and the -y option lets the
        // second overwrite the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        outputName =  getResources().getString(R.string.TEMP_VIDEO_PREFIX) +  timeStamp + ".mp4";

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            outputFile = new File(MediaFiles.scopedDir, outputName);
        } else {
            outputFile = new File(MediaFiles.legacyDir, outputName);
        }

        // The arguments follow ffmpeg's command-line form. The range from -ss to -to is re-encoded
        // with libx264 at CRF 27 using the ultrafast preset, not stream-copied. The timestamps are
        // passed exactly as the trimmer supplied them.
        String[] command = {"-y", "-i", sourcePath, "-ss", startTimeStampNew, "-to", endTimeStampNew,
                "-c:v", "libx264", "-crf", "27", "-preset", "ultrafast", outputFile.getAbsolutePath()};

        // Each trim creates a new task and overwrites the field, so onBackPressed can cancel only
        // the most recent one. The command travels as the single element of a String[][].
        trimTask = new CropTask();
        trimTask.listener = TrimActivity.this;
        trimTask.execute(new String[][]{command});
    }

    @Override
    public void cancelProcessing() {
        // stop pending trimmer work
        TaskExecutor.INSTANCE.cancel("", true);
        UiThreadExecutor.INSTANCE.cancelAll("");
    }

    /*
     * Trim Finish
     */
    @Override
    public void onTrimFinished(String pathFromTrimmer) {

        // Hides the progress overlay and the trimmer. It then points currentPath and cacheName at
        // the new file and selectedPath at its bare name, so whatever reads MyApplication next
        // sees the trimmed video.
        progressLayout.setVisibility(View.GONE);
        trimmer.setVisibility(View.GONE);

        MyApplication.loadedFlag = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            MyApplication.currentPath = outputFile.getAbsolutePath();
            MyApplication.cacheName = outputFile.getAbsolutePath();
            MyApplication.selectedPath = outputName;

        } else {
            MyApplication.currentPath = outputFile.getAbsolutePath();
            MyApplication.cacheName = outputFile.getAbsolutePath();
            MyApplication.selectedPath = outputName;
        }
        MyApplication.loadedFlag = true;
        finish();
    }

    @Override
    public void onStarted() {
    }

    /*
     * Trim On Going
     */
    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onProgressUpdate(Integer progress) {
        // progress is divided by MyApplication.startTime in floating point, scaled by 100 and
        // truncated: for example, progress 30 with startTime 120 gives 25.
        int percentage = (int) ((double) progress / MyApplication.startTime * 100);
        progressBar.setProgress(percentage);
    }

    @Override
    public void onTrimResult(boolean isSuccess) {
        // Clears executor work the same way cancelProcessing does, records the outcome in
        // loadedFlag, and closes the screen whether or not the trim succeeded.
        TaskExecutor.INSTANCE.cancel("", true);
        UiThreadExecutor.INSTANCE.cancelAll("");
        MyApplication.loadedFlag = isSuccess;
        finish();
    }


    @Override
    public void onCancelled() {

    }

    @Override
    public void onFailure(String message) {
        // Only the overlay is hidden and the activity stays open, so another trim can be started.
        Toast.makeText(this,"Error in pocessing video",Toast.LENGTH_SHORT).show();
        progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void onLoaded(boolean isVideo) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // As in the other screens, only the screenLayout of the passed object is rewritten, after
        // the superclass has handled the change.
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) || (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;

    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
