/*
 * Click handler that merges the picked video with the recorded audio into a new mp4 by running an
 * ffmpeg command through CropTask, with the activity as the task's listener. Playback and
 * recording are stopped first. If either path is missing, only an error toast is shown.
 */
package app.recording.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;

import java.io.File;
import java.text.SimpleDateFormat;

import app.editor.ffmpeg.task.CropTask;
import app.security.MediaFiles;
import app.ui.helper.ViewUtils;

public final class MergeVideoClickListener implements View.OnClickListener {


    public final RecordingActivity activity;

    public MergeVideoClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopAll();
        if (this.activity.videoPath != null && this.activity.audioPath != null) {
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.progressBar.setMax(100);
            // The output folder is created on demand so ffmpeg can write into it.
            if (!MediaFiles.outputDir.exists()) {
                MediaFiles.outputDir.mkdirs();
            }

            String inputVideoPath = activity.videoPath;
            String inputAudioPath = activity.audioPath;

            // The file name is the VIDEO_PREFIX string, then the current time in the
            // year-month-day_hour-minute-second pattern, then .mp4.
            String outputName = ViewUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
            activity.outputFile = new File(MediaFiles.outputDir, activity.getString(R.string.VIDEO_PREFIX) + outputName + ".mp4");
            String outputFilePath = activity.outputFile.getAbsolutePath();


            // Copy the video stream and loop the audio track until the video ends.
            String[] commandParams = new String[]{"-i", inputVideoPath, "-stream_loop", "-1", "-i", inputAudioPath, "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputFilePath};
            CropTask cropTask = new CropTask();
            cropTask.listener = activity;
            // The ffmpeg arguments are passed as the single element of a String[][].
            cropTask.execute(new String[][]{commandParams});

        } else {
            Toast.makeText(this.activity, "ERROR, Files not found!", Toast.LENGTH_SHORT).show();
        }
    }
}
