/*
 * Lets the user cut ranges out of one source video and join them. Each trim cuts one range into a
 * new file and adds it to the shared clip list, which is shown as a horizontal strip the user can
 * drag to reorder. A merge writes that list, in its current order, to a concat list file, joins
 * the clips into one temp video, publishes its path through static fields on MyApplication and
 * closes the screen. Both jobs store their target in outputFile before they start, and the
 * completion callback reads it back, so only one job should be running at a time.
 */
package com.pribelio.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.join.videoeditor.edit.view.VideoTrimmerMerge;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.views.CustomTextView;

import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import app.main.adapter.VideoClipAdapter;
import app.security.MediaFiles;
import app.main.util.PathUtils;
import app.trimmer.video.core.listener.OnTrimVideoListener;
import app.trimmer.video.core.listener.OnVideoListener;
import app.ui.listeners.AdapterRefreshRunnable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Drives a trim-then-merge flow. Each trim runs as a CropTask and its output is appended to
 * app.trimmedClips. Once there are two or more clips, mergeVideos concatenates them in list
 * order. Both kinds of task report back through onTrimFinished, and isMerging tells the two
 * apart.
 */
public class TrimMergeActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnTrimVideoListener, VideoClipAdapter.Listener, OnVideoListener, CropListener {

    /**
     * Tag for the failure message logged in onFailure.
     */
    public static final String TAG = TrimMergeActivity.class.getName();
    /**
     * Bare file name of outputFile, published as MyApplication.selectedPath after a merge.
     */
    public String outputFileName;
    public MyApplication app;
    /**
     * Target of the most recently started task; onTrimFinished reads it, so starting a new task
     * before the last one reports back replaces it.
     */
    public File outputFile;
    public CustomTextView clipCountText;
    public CircleProgressBar progressBar;
    public RecyclerView clipsRecyclerView;
    public VideoClipAdapter adapter;
    public RelativeLayout progressLayout;
    /**
     * Selects the branch onTrimFinished takes; trimVideo clears it and a merge that starts sets
     * it.
     */
    public boolean isMerging = false;
    public VideoTrimmerMerge videoTrimmer;

    /**
     * Input to every trim command, resolved once in onCreate.
     */
    public String sourcePath;
    public CropTask currentTask;
    public ItemTouchHelper touchHelper;
    /**
     * Drag-only callback: LEFT|RIGHT are drag directions and the swipe flags are 0, so swiping is
     * off and onSwiped is never invoked.
     */
    public ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            try {
                // A drag that passes over a neighbour reports one step at a time, so swapping the
                // two entries moves the dragged clip one slot; because mergeVideos writes clips in
                // list order, this reorder changes the order of the merged video.
                int prevPos = current.getAdapterPosition();
                int targetPos = target.getAdapterPosition();
                Collections.swap(app.trimmedClips,prevPos,targetPos);
                adapter.notifyItemMoved(prevPos,targetPos);
                return true;
            } catch (Exception e) {

            }
            return true;

        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Undoes the lift applied in onSelectedChanged when the drag ends.
            if (viewHolder.itemView instanceof ViewGroup) {
                viewHolder.itemView.setTranslationY(0);
            }
            super.clearView(recyclerView, viewHolder);
            // Renumbers the clips once the drop has settled.
            recyclerView.post(new AdapterRefreshRunnable(new AdapterCallback(TrimMergeActivity.this)));
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Idle is checked first because on idle the holder may be null, and the short-circuit
            // keeps it from being dereferenced; a dragged item is raised 10 pixels as a visual
            // cue.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder.itemView instanceof ViewGroup) {
                viewHolder.itemView.setTranslationY(-10);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drag starts on long press, with no separate handle.
            return true;
        }
    };
    /**
     * Stays null until the first merge with two or more clips builds it.
     */
    public File concatListFile = null;

    /**
     * The screen whose clip list AdapterRefreshRunnable refreshes.
     */
    public static class AdapterCallback {
        public final TrimMergeActivity outer;

        public AdapterCallback(TrimMergeActivity outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_merge);
        videoTrimmer = findViewById(R.id.videoTrimmer);
        clipCountText = findViewById(R.id.txtClips);
        progressLayout = findViewById(R.id.rlProgress);
        progressBar = findViewById(R.id.progress);
        clipsRecyclerView = findViewById(R.id.rvVideos);
        // SDK_INT > Q and SDK_INT >= R, used elsewhere in the file, pick the same devices, so the
        // scoped directories are used consistently on the same builds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                if (MyApplication.cacheName != null) {
                    // A cache name that already contains the package name is used as is; any other
                    // value is parsed as a Uri and resolved through PathUtils.fromUri.
                    if (MyApplication.cacheName.contains(getPackageName())) {
                        sourcePath = "";
                        sourcePath += MyApplication.cacheName;
                    } else {
                        sourcePath = PathUtils.fromUri(this, Uri.parse(MyApplication.cacheName)).toString();
                    }
                }
            } catch (IOException e) {
                // If the path cannot be resolved the screen closes, and the return skips wiring
                // the trimmer listeners.
                Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if (MyApplication.currentPath != null) {
            sourcePath = "";
            sourcePath += MyApplication.currentPath;
        }
        app = MyApplication.appInstance;
        // Trim, merge and cancel requests from the trimmer view come back to this activity through
        // these listeners.
        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setOnVideoListener(this);
        videoTrimmer.setVideoURI(Uri.parse(sourcePath));
        ((RelativeLayout) videoTrimmer.findViewById(R.id.timeFrameVideo)).setVisibility(View.VISIBLE);
        videoTrimmer.maxFileSize = 1000000;
        videoTrimmer.maxDuration = 2000;
    }


    @Override
    public void onCancelled() {
    }


    @Override
    public void onFailure(String message) {
        // Only the overlay is hidden; the clip list and isMerging are left as they were, so the
        // user can try again.
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(this, "An error is ocure.", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "ERROR: " + message);
    }


    @Override
    public void onStart(String message) {
    }


    @Override
    public void onFinish(boolean flag) {
        // Passes the trimmer's result on to the static flag before the screen closes.
        MyApplication.loadedFlag = flag;
        finish();
    }


    @Override
    public void onProgressUpdate(Integer percent) {
        // Scales the reported value against MyApplication.startTime; for example 500 against 2000
        // gives 0.25, shown as 25 on a bar whose max is 100.
        int percentage = (int) ((((double) percent.intValue()) / MyApplication.startTime) * 100.0d);
        progressBar.setProgress(percentage);
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public void trimVideo(boolean isMerge, String startTime, String endTime, long duration) {
        // A trim always clears isMerging, so its completion takes the clip-append branch in
        // onTrimFinished.
        isMerging = false;
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!MediaFiles.trimDirScoped.exists()) {
                MediaFiles.trimDirScoped.mkdirs();
            }
        } else if (!MediaFiles.trimDir.exists()) {
            MediaFiles.trimDir.mkdirs();
        }

        // The millisecond timestamp gives each trim its own file, so clips from earlier trims are
        // not overwritten.
        this.outputFileName = "Trim_Video" + System.currentTimeMillis() + ".mp4";
        this.outputFile = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? new File(MediaFiles.trimDirScoped, this.outputFileName) : new File(MediaFiles.trimDir, this.outputFileName);
        // ffmpeg arguments: -y overwrites the target, -ss/-to pick the range to cut, and the clip
        // is re-encoded with libx264 at CRF 27 using the ultrafast preset.
        String[] cmd = {"-y", "-i", sourcePath, "-ss", startTime, "-to", endTime, "-c:v", "libx264", "-crf", "27", "-preset", "ultrafast", this.outputFile.getAbsolutePath()};
        currentTask = new CropTask();
        // Routes the task's completion, progress and failure back to this activity.
        currentTask.listener = this;
        currentTask.execute(cmd);
    }

    @Override
    public void onCancel() {
        // Releases the trimmer view before the flag is cleared and the screen closes.
        videoTrimmer.onDestroy();
        MyApplication.loadedFlag = false;
        finish();
    }


    @Override
    public void onSaved(String uri, String path) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Runs after super, so only code that reads newConfig afterwards sees the changed
            // screenLayout.
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }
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
    public void onStarted() {
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void mergeVideos(boolean isMerge) {
        // When there are fewer than two clips, isMerging keeps the value the caller passed and no
        // task starts.
        isMerging = isMerge;
        if (app.trimmedClips.size() > 1) {
            // The list is written afresh, without the lines of an earlier merge that failed.
            new File(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? MediaFiles.trimDir : MediaFiles.trimDirScoped, "video.txt").delete();

            for (int i = 0; i < app.trimmedClips.size(); i++) {
                // One concat demuxer entry per clip; with three clips the list ends up with three
                // "file '…'" lines in list order.
                String concatLine = String.format("file '%s'", app.trimmedClips.get(i).getAbsolutePath());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    concatListFile = new File(MediaFiles.trimDir, "video.txt");
                } else {
                    concatListFile = new File(MediaFiles.trimDirScoped, "video.txt");
                }
                if (!concatListFile.exists()) {
                    try {
                        concatListFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Opened in append mode, which is why the old list is deleted before the loop.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(concatListFile, true));
                    writer.append(concatLine);
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            isMerging = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!MediaFiles.tempDirScoped.exists()) {
                    MediaFiles.tempDirScoped.mkdirs();
                }
            } else if (!MediaFiles.tempDir.exists()) {
                MediaFiles.tempDir.mkdirs();
            }

            // The second-resolution stamp names the merged temp video.
            String imageStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                outputFile = new File(MediaFiles.tempDirScoped, "Temp_Video" + imageStamp + ".mp4");
            } else {
                outputFile = new File(MediaFiles.tempDir, "Temp_Video" + imageStamp + ".mp4");
            }
            outputFileName = outputFile.getName();

            // -safe 0 lets the list hold absolute paths, and -c copy joins the streams without
            // re-encoding, which depends on every clip having been encoded with the same settings
            // in trimVideo.
            String command[] = {"-f", "concat", "-safe", "0", "-i", concatListFile.getAbsolutePath(), "-c", "copy", outputFile.getAbsolutePath()};
            currentTask = new CropTask();
            currentTask.listener = this;
            currentTask.execute(command);
        } else {
            Toast.makeText(this, "Requires at least 2 videos", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSpeedChanged(float speed) {
    }


    @Override
    public void onTrimFinished(String msg) {

        progressLayout.setVisibility(View.GONE);
        // Also called for the trim task, so this flag is the only thing that tells the two
        // outcomes apart.
        if (isMerging) {
            videoTrimmer.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Both branches set the same three fields; later screens read the merged video
                // from them.
                MyApplication.currentPath = outputFile.getAbsolutePath();
                MyApplication.cacheName = outputFile.getAbsolutePath();
                MyApplication.selectedPath = outputFileName;
            } else {
                MyApplication.currentPath = outputFile.getAbsolutePath();
                MyApplication.cacheName = outputFile.getAbsolutePath();
                MyApplication.selectedPath = outputFileName;
            }

            // The flag is set before finish so code reading it when the screen closes sees a
            // completed result.
            MyApplication.loadedFlag = true;
            finish();
            // Once the merge succeeds, the source clips are dropped from the list and every file
            // in the trim directory is deleted.
            app.trimmedClips.clear();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (MediaFiles.trimDirScoped.exists()) {
                    File trimFiles[] = MediaFiles.trimDirScoped.listFiles();
                    assert trimFiles != null;
                    for (File file : trimFiles) {
                        MediaFiles.delete(file);
                    }
                }
            } else {
                if (MediaFiles.trimDir.exists()) {
                    File trimFiles[] = MediaFiles.trimDir.listFiles();
                    assert trimFiles != null;
                    for (File file : trimFiles) {
                        MediaFiles.delete(file);
                    }
                }
            }
            // The list file is stored in the trim directory, so the loop above has usually removed
            // it already; the exists check stops a second delete.
            if (concatListFile.exists()) {
                MediaFiles.delete(concatListFile);
            }
        } else {
            // The new clip goes to the end of the list, so clips are merged in the order they were
            // cut unless the user drags them.
            app.trimmedClips.add(outputFile);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            clipsRecyclerView.setLayoutManager(layoutManager);
            clipsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            clipsRecyclerView.setHasFixedSize(true);
            // A fresh layout manager and adapter are set after every trim.
            adapter = new VideoClipAdapter(this, this);
            clipsRecyclerView.setAdapter(adapter);
            // For example, a third trim shows "3 Clips".
            clipCountText.setText(String.format("%d Clips", app.trimmedClips.size()));
            // attach the drag helper to the clip list, once
            if (touchHelper == null) {
                touchHelper = new ItemTouchHelper(itemTouchCallback);
                touchHelper.attachToRecyclerView(clipsRecyclerView);
            }
        }
    }
}
