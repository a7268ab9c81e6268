/*
 * Removes the sound from the editing activity's video. A MediaExtractor first checks for an audio
 * track, and with none a toast is shown instead. If audio exists, the listener picks an output
 * file in the scoped or legacy media directory by SDK level and stores its name and File on the
 * activity. It then runs an ffmpeg-style argument list that copies the video stream and drops the
 * audio.
 */
package app.ui.listeners;

import android.media.MediaExtractor;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.ads.AdUtils;
import app.security.MediaFiles;

import com.pribelio.ui.EditingMainActivity;

import java.io.File;
import java.io.IOException;

public class ExtractAudioClickListener implements View.OnClickListener {

    public final EditingMainActivity activity;

    @Override
    public void onClick(View v) {

        MediaExtractor audioExtractor = new MediaExtractor();
        try {

            audioExtractor.setDataSource(activity.videoPath);

        } catch (IOException e) {

            // If the video cannot be opened, the extractor is released and no command is run.
            e.printStackTrace();
            audioExtractor.release();
            return;
        }

        int audioIndex = AdUtils.findAudioTrack(audioExtractor);
        audioExtractor.release();

        if(audioIndex == -1){

            Toast.makeText(activity, "Already No Video Sound Found.",
            Toast.LENGTH_SHORT).show();
        }

        else{

            // The flag is set before the output file is chosen and the command is started.
            activity.isMuteProcessing = true;

            // Above Android Q (API 29) the scoped directory is used, otherwise the legacy one;
            // both branches create the directory if it is missing.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ){

                File myDirectory = MediaFiles.scopedDir;

                if(!myDirectory.exists())
                    myDirectory.mkdirs();

                // The name embeds the current time in milliseconds, for example "Temp_Video
                // 123456789.mp4", so runs in different milliseconds get distinct files.
                activity.outputFileName = "Temp_Video " + System.currentTimeMillis() + ".mp4";

                activity.outputFile = new File(myDirectory, activity.outputFileName);
            }

            else{

                File myDirectory = MediaFiles.legacyDir;

                if(!myDirectory.exists())
                    myDirectory.mkdirs();

                activity.outputFileName = "Temp_Video " + System.currentTimeMillis() + ".mp4";

                activity.outputFile = new File(myDirectory, activity.outputFileName);
            }

            // -y overwrites an existing output, -vcodec copy keeps the video stream without
            // re-encoding, and -an drops every audio stream.
            activity.runCommand(new String[]{"-y", "-i", activity.videoPath, "-vcodec", "copy", "-an", activity.outputFile.getAbsolutePath()});

        }
    }

    public ExtractAudioClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
