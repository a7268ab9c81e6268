/*
 * Starts the speed change for the speed screen's video. It mutes the player, resets the speed
 * state, and shows the progress layout with a 0 to 100 bar. It names an output file from a prefix
 * and the current time in the scoped or legacy directory. It then builds an ffmpeg-style argument
 * list with setpts and atempo filters and runs it on a new CropTask whose listener is the
 * activity, storing the task in cropTask.
 */
package app.ui.listeners;

import com.kaltura.tvplayer.KalturaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.ffmpeg.task.CropTask;
import app.security.MediaFiles;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.ui.SpeedActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public final class StartSpeedClickListener implements View.OnClickListener {

    public final SpeedActivity speedActivity;

    @Override
    public final void onClick(View view) {
        SpeedActivity speedActivity = this.speedActivity;
        String tag = SpeedActivity.TAG;

        // Both speeds are read before resetSpeedState runs, so the command uses the values held at
        // the moment of the click.
        float videoSpeed = speedActivity.videoSpeed;
        float audioSpeed = speedActivity.audioSpeed;

        KalturaPlayer playerController = speedActivity.playerController;
        Objects.requireNonNull(playerController);
        // A volume of 0 silences the preview player; playback itself is not paused here.
        playerController.setVolume(0.0f);

        speedActivity.isRunning = false;
        speedActivity.resetSpeedState();

        RelativeLayout relativeLayout = speedActivity.progressLayout;
        Objects.requireNonNull(relativeLayout);
        relativeLayout.setVisibility(View.VISIBLE);

        CircleProgressBar circleProgressBar = speedActivity.progressBar;
        Objects.requireNonNull(circleProgressBar);
        circleProgressBar.setMax(100);

        File outputDir;
        // Above Android Q the scoped directory is used, otherwise the legacy one, and it is
        // created if it is missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            outputDir = MediaFiles.scopedDir;
            if (!outputDir.exists()) {

                outputDir.mkdirs();
            }
        } else {

            outputDir = MediaFiles.legacyDir;
            if (!outputDir.exists()) {

                outputDir.mkdirs();
            }
        }
        // The pattern yields a stamp of eight date digits, an underscore and six time digits, so
        // two clicks within the same second produce the same file name.
        String formatNow = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        speedActivity.outputName = speedActivity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + formatNow + ".mp4";

        // The SDK check is repeated so the file lands in the same directory that was created
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            File scopedDir = MediaFiles.scopedDir;
            String scopedName = speedActivity.outputName;
            Objects.requireNonNull(scopedName);

            File scopedFile = new File(scopedDir, scopedName);
            speedActivity.outputFile = scopedFile;
        } else {

            File legacyDir = MediaFiles.legacyDir;
            String legacyName = speedActivity.outputName;
            Objects.requireNonNull(legacyName);
            File legacyFile = new File(legacyDir, legacyName);
            speedActivity.outputFile = legacyFile;
        }

        // setpts multiplies every frame timestamp by videoSpeed, so 2.0 gives setpts=2.0*PTS,
        // doubling the duration. The number is formatted with the default locale.
        String videoFilter = String.format("setpts=%s*PTS", Arrays.copyOf(new Object[]{Float.valueOf(videoSpeed)}, 1));
        String audioFilter = "atempo=" + audioSpeed;
        // Ratios 1.0 and 2.0 replace the audio filter with chained atempo stages whose combined
        // factors are 0.5×0.5=0.25 and 0.5×0.75=0.375. Any other ratio keeps atempo set to
        // audioSpeed.
        if (speedActivity.speedRatio == 1.0d) {
            audioFilter = "atempo=0.5,atempo=0.5";
        } else if (2.0d == speedActivity.speedRatio) {
            audioFilter = "atempo=0.5,atempo=0.75";
        }

        // The array holds nine arguments in a fixed order: input, video filter, audio filter,
        // preset, and the output path last.
        String[] command = new String[9];
        command[0] = "-i";

        String inputPath = speedActivity.inputPath;
        Objects.requireNonNull(inputPath);
        command[1] = inputPath;

        command[2] = "-vf";

        command[3] = videoFilter;

        command[4] = "-af";
        command[5] = audioFilter;

        command[6] = "-preset";
        // veryfast is an x264 preset that favors encoding speed over output size.
        command[7] = "veryfast";

        File tempFile = speedActivity.outputFile;
        Objects.requireNonNull(tempFile);
        String absolutePath = tempFile.getAbsolutePath();
        command[8] = absolutePath;

        CropTask cropTaskSpeed = new CropTask();
        speedActivity.cropTask = cropTaskSpeed;
        Objects.requireNonNull(cropTaskSpeed);
        // The listener is set before execute, so the activity is attached before the task begins
        // running.
        cropTaskSpeed.listener = speedActivity;


        AsyncTask asyncTask = speedActivity.cropTask;

        Objects.requireNonNull(asyncTask);
        // the whole command is passed as a single task parameter
        asyncTask.execute(new String[][]{command});
    }

    public StartSpeedClickListener(SpeedActivity speedActivity) {
        this.speedActivity = speedActivity;
    }
}
