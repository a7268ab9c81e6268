/*
 * Merges the first two picked clips into one MP4 on the first click, and applies the finished file
 * on a later click. It checks that at least two clips are picked and picks an output folder by API
 * level. It then names the file with a timestamp, checks which clips have an audio track, and
 * builds one of four FFmpeg-style argument lists. The output path is kept in activity.outputFile,
 * which PlaybackClickListener also reads.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

import app.security.MediaFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportVideoClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public ExportVideoClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Once the merged video is made, the same button applies it as the editor's video and
        // drops the picked clips.
        if (activity.outputFile != null && activity.outputFile.exists()) {
            activity.applyEdit(activity.outputFile, true);
            return;
        }
        // Zero or one picked clip gives a toast and starts no merge.
        if (activity.appInstance.pickedItems.size() <= 1) {
            Toast.makeText(activity, "Requires at least 2 videos", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the command is built, so the activity sees a merge in progress while
        // runCommand runs.
        activity.isMergeProcessing = true;
        long video1FlipStates = activity.appInstance.pickedItems.get(0).position;
        long video2FlipStates = activity.appInstance.pickedItems.get(1).position;

        int apiVersion = Build.VERSION.SDK_INT;
        // Above Android 10 (API 29) the file goes to MediaFiles.outputDir, otherwise to
        // legacyOutputDir. The mkdirs result is not checked.
        if (apiVersion > Build.VERSION_CODES.Q) {
            if (!MediaFiles.outputDir.exists()) {
                MediaFiles.outputDir.mkdirs();
            }
        } else if (!MediaFiles.legacyOutputDir.exists()) {
            MediaFiles.legacyOutputDir.mkdirs();
        }

        // The pattern yyyyMMdd_HHmmss gives one name per second, so two merges within the same
        // second share a file name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is the TEMP_VIDEO_PREFIX string resource, then the timestamp, then ".mp4".
        activity.outputFileName = activity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + timestamp + ".mp4";

        if (apiVersion > Build.VERSION_CODES.Q) {
            activity.outputFile = new File(MediaFiles.outputDir, activity.outputFileName);
        } else {
            activity.outputFile = new File(MediaFiles.legacyOutputDir, activity.outputFileName);
        }

        activity.getFilesDir();
        // Only the first two picked items are checked and merged. Any further clips are ignored.
        boolean video1Has = activity.hasAudio(activity.appInstance.pickedItems.get(0).path);
        boolean video2Has = activity.hasAudio(activity.appInstance.pickedItems.get(1).path);

        // Each variant scales both videos to 1024x768 with a 1:1 sample aspect ratio so the two
        // streams can be concatenated. Both outputs are mpeg4 at 15 fps and about 2097 kbit/s,
        // with 22050 Hz stereo audio at 48000 bit/s. With audio in both clips, video and audio are
        // joined. With audio only in the second, a 0.1 s silent mono 44100 Hz lavfi source becomes
        // input 2 and takes the first clip's audio slot. With audio only in the first, or in
        // neither, only the video is joined and the output has no audio. The audio-only-in-first
        // variant alone passes -y to overwrite an existing file.
        String[] request = video1Has && video2Has
                ? new String[]{"-i", activity.appInstance.pickedItems.get(0).path, "-i", activity.appInstance.pickedItems.get(1).path, "-strict",
                "experimental", "-filter_complex", "[0:v]scale=1024x768,setsar=1:1[v0];[1:v]scale=1024x768,setsar=1:1[v1];[v0][0:a]"
                + "[v1][1:a] concat=n=2:v=1:a=1", "-ab", "48000", "-ac", "2", "-ar",
                "22050", "-s", "1024x768", "-r", "15", "-b", "2097k", "-vcodec",
                "mpeg4", "-preset", "ultrafast", activity.outputFile.getAbsolutePath()}
                : !video1Has && video2Has ? new String[]{"-i", activity.appInstance.pickedItems.get(0).path, "-i",
                activity.appInstance.pickedItems.get(1).path, "-f", "lavfi",
                "-t", "0.1", "-i", "anullsrc=channel_layout=mono:sample_rate=44100", "-strict", "experimental", "-filter_complex",
                "[0:v]scale=1024x768,setsar=1:1[v0];[1:v]scale=1024x768,setsar=1:1[v1];[v0][2][v1][1:a]concat=n=2:v=1:a=1",
                "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", "1024x768", "-r", "15",
                "-b", "2097k", "-vcodec", "mpeg4", "-preset", "ultrafast", activity.outputFile.getAbsolutePath()}
                : !video2Has && video1Has ? new String[]{"-y",
                "-i", activity.appInstance.pickedItems.get(0).path, "-i", activity.appInstance.pickedItems.get(1).path, "-strict",
                "experimental", "-filter_complex",
                "[0:v]scale=1024x768,setsar=1:1[v0];[1:v]scale=1024x768,setsar=1:1[v1];[v0][v1] concat=n=2:v=1",
                "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", "1024x768", "-r", "15", "-b", "2097k", "-vcodec", "mpeg4",
                "-preset", "ultrafast", activity.outputFile.getAbsolutePath()}
                : new String[]{"-i", activity.appInstance.pickedItems.get(0).path, "-i", activity.appInstance.pickedItems.get(1).path,
                "-strict", "experimental", "-filter_complex", "[0:v]scale=1024x768,setsar=1:1[v0];[1:v]scale=1024x768,setsar=1:1[v1];[v0][v1] "
                + "concat=n=2:v=1", "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", "1024x768", "-r", "15",
                "-b", "2097k", "-vcodec", "mpeg4", "-preset", "ultrafast", activity.outputFile.getAbsolutePath()};
        // The finished argument array goes to the activity; this listener does not wait for or
        // check the result.
        activity.runCommand(request);
    }
}
