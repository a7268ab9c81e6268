/*
 * Starts the render that joins the guide video and the recorded clip into one side-by-side duet
 * file. It first requires an existing recorded clip in tempDuetFile and a non-null
 * MyApplication.currentPath. It then resets and shows the progress panel, picks a timestamped
 * output file in shareVideoFile and builds an ffmpeg command. That command runs on a new CropTask
 * whose listener is the fragment. The task is kept in scaleTask, where CancelDuetClickListener can
 * cancel it.
 */
package app.camera.duet;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.binding.CameraBinding;
import app.security.MediaFiles;
import app.editor.ffmpeg.task.CropTask;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DuetProcessClickListener implements View.OnClickListener {
    public final DuetCamxFragment fragment;

    public DuetProcessClickListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        // tempDuetFile is set when the capture button starts a recording. exists() also covers a
        // path that was set but never written.
        if (duetCamxFragment.tempDuetFile == null || !duetCamxFragment.tempDuetFile.exists()) {
            Toast.makeText(duetCamxFragment.getActivity(), "No Duet Video Found!", Toast.LENGTH_SHORT).show();
        } else if (MyApplication.currentPath != null) {
            duetCamxFragment.isScaling = false;
            CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(cameraBinding);
            cameraBinding.controlsPanel.progressBar.setProgress(0);
            CameraBinding progressPanelBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(progressPanelBinding);
            progressPanelBinding.controlsPanel.progressContainer.setVisibility(View.VISIBLE);
            CameraBinding progressMaxBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(progressMaxBinding);
            progressMaxBinding.controlsPanel.progressBar.setMax(100);
            CameraBinding statusLabelBinding = duetCamxFragment.duetViewsBinding;
            Intrinsics.checkNotNull(statusLabelBinding);
            statusLabelBinding.controlsPanel.statusLabel.setText("Processing Duet");
            // The output folder follows the same API 29 split as the recording folder. mkdir
            // creates only the last folder level, so its parent must already exist.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!MediaFiles.scopedDuetDir.exists()) {
                    MediaFiles.scopedDuetDir.mkdir();
                }
            } else if (!MediaFiles.duetDir.exists()) {
                MediaFiles.duetDir.mkdir();
            }
            // The timestamp has second precision, so names differ only from one second to the
            // next.
            String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                duetCamxFragment.shareVideoFile = new File(MediaFiles.scopedDuetDir, duetCamxFragment.getString(R.string.VIDEO_PREFIX) + format + ".mp4");
            } else {
                duetCamxFragment.shareVideoFile = new File(MediaFiles.duetDir, duetCamxFragment.getString(R.string.VIDEO_PREFIX) + format + ".mp4");
            }
            Log.e(DuetCamxFragment.TAG, "videorecordingThreadbeforeDuetsize: " + duetCamxFragment.targetWidth + "  " + duetCamxFragment.targetHeight);
            // Scale both inputs to the same size and stack them side by side
            String filterGraph = "[0:v]scale=" + duetCamxFragment.targetHeight + ':' + duetCamxFragment.targetWidth + "[top];[1:v]scale=" + duetCamxFragment.targetHeight + ':' + duetCamxFragment.targetWidth + "[bottom]; [top][bottom]hstack=inputs=2:shortest=1[v]";
            // The scale arguments put targetHeight first, and ffmpeg reads that value as the
            // width. With targetHeight 720 and targetWidth 1280, each half is 720x1280 and hstack
            // gives 1440x1280. shortest=1 ends the output with the shorter input. The output path
            // goes in the last of the 19 slots.
            String[] ffmpegArgs = new String[19];
            ffmpegArgs[0] = "-i";
            // useScaledGuide picks the scaled temp file over the original video as input 0.
            ffmpegArgs[1] = !duetCamxFragment.useScaledGuide ? duetCamxFragment.originalVideoPath : duetCamxFragment.scaleTempFile.getAbsolutePath();
            ffmpegArgs[2] = "-i";
            File recordedClip = duetCamxFragment.tempDuetFile;
            Intrinsics.checkNotNull(recordedClip);
            ffmpegArgs[3] = recordedClip.getAbsolutePath();
            ffmpegArgs[4] = "-filter_complex";
            ffmpegArgs[5] = filterGraph;
            // -vsync 2 passes frames through with their timestamps and drops any frame that would
            // repeat a timestamp.
            ffmpegArgs[6] = "-vsync";
            ffmpegArgs[7] = "2";
            ffmpegArgs[8] = "-map";
            ffmpegArgs[9] = "[v]";
            // 0:a? maps the guide input's audio when it has any. The ? stops ffmpeg failing when
            // input 0 has no audio, and the recorded clip's audio is not mapped.
            ffmpegArgs[10] = "-map";
            ffmpegArgs[11] = "0:a?";
            // CRF 27 with libx264 at the ultrafast preset favours encoding speed and file size
            // over quality.
            ffmpegArgs[12] = "-crf";
            ffmpegArgs[13] = "27";
            ffmpegArgs[14] = "-vcodec";
            ffmpegArgs[15] = "libx264";
            ffmpegArgs[16] = "-preset";
            ffmpegArgs[17] = "ultrafast";
            File duetOutputFile = duetCamxFragment.shareVideoFile;
            Intrinsics.checkNotNull(duetOutputFile);
            ffmpegArgs[18] = duetOutputFile.getAbsolutePath();
            // A fresh CropTask is needed each time because an AsyncTask can be executed only once.
            // Any earlier task in scaleTask is replaced without being cancelled.
            duetCamxFragment.scaleTask = new CropTask();
            CropTask cropTask = duetCamxFragment.scaleTask;
            Intrinsics.checkNotNull(cropTask);
            cropTask.listener = duetCamxFragment;
            AsyncTask renderTask = duetCamxFragment.scaleTask;
            Intrinsics.checkNotNull(renderTask);
            // The varargs call receives the whole argument array as one element.
            renderTask.execute(new String[][]{ffmpegArgs});
            duetCamxFragment.setControlsEnabled(false);
        } else {
            // This branch runs when a recorded clip exists but currentPath is null.
            Toast.makeText(duetCamxFragment.getActivity(), "ERROR, Files not found!", Toast.LENGTH_SHORT).show();
        }
    }
}
