/*
 * Merges the reference video and the camera recording into one side-by-side duet file. It needs
 * both MyApplication.currentPath and the camera's media path, and otherwise only shows an error
 * toast. It resets and shows the processing progress UI, ensures the output directory exists, and
 * builds an ffmpeg argument list. It then stores the output file and task on the fragment and runs
 * a CropTask with the fragment as its listener.
 */
package app.ui.duet;

import app.editor.ffmpeg.task.CropTask;
import android.view.View;
import android.widget.Toast;

import app.security.MediaFiles;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ProcessDuetClickListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public ProcessDuetClickListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }


    @Override
    public final void onClick(View v) {
        DuetRecordFragment fragment = duetFragment;
        if (MyApplication.currentPath != null && fragment.cameraView.getMediaPath() != null) {
            String videoPath = MyApplication.currentPath;
            String recPath = fragment.cameraView.getMediaPath();
            fragment.processingSeekBar.setProgress(0);
            fragment.processingLayout.setVisibility(View.VISIBLE);
            fragment.processingSeekBar.setMax(100);
            fragment.processingMsg.setText("Processing Duet");

            if (!MediaFiles.outputDir.exists()) {
                // mkdir creates only the last directory level, not missing parents.
                MediaFiles.outputDir.mkdir();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name becomes the prefix plus yyyyMMdd_HHmmss plus .mp4, so two runs within the
            // same second produce the same file name.
            String timeStamp = formatter.format(new Date());

            // Scales both videos and puts them side by side, keeping the first one's audio
            String[] action = {"-i", videoPath, "-i", recPath,
                    "-filter_complex", "[0:v]scale=540:960[top];[1:v]scale=540:960[bottom]; [top][bottom]hstack=inputs=2:shortest=1[v]",
                    "-vsync", "2",
                    "-map", "[v]" ,
                    "-map", "0:a?",
                    "-crf", "27",
                    "-vcodec", "libx264",
                    "-preset", "ultrafast",
                    (fragment.outputFile = new File(MediaFiles.outputDir, duetFragment.getString(R.string.VIDEO_PREFIX) + timeStamp + ".mp4"))
                            .getAbsolutePath()};

            // The argument array is wrapped in an outer array because execute takes String[]
            // varargs. In the arguments, "0:a?" keeps the reference audio only if it exists, and
            // shortest=1 ends the output with the shorter clip.
            CropTask task = new CropTask();
            fragment.transcodeTask = task;
            task.listener = fragment;
            task.execute(new String[][]{action});

        } else
            Toast.makeText(duetFragment.getActivity(), "ERROR, Files not found!", Toast.LENGTH_SHORT).show();
    }

}
