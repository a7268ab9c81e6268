/*
 * Moves the merged video into the output folder under a timestamped name, registers it with the
 * media scanner and opens the share screen with its path. On success the merge screen finishes,
 * app state is reset and the temp folder is cleared. A failed move shows an error toast, and a
 * missing merged file shows the no_video_found message.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import app.security.MediaFiles;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.MergeVideoActivity;
import com.pribelio.ui.VideoShareActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ExportClickListener implements View.OnClickListener {
    public final MergeVideoActivity activity;

    public ExportClickListener(MergeVideoActivity  activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MergeVideoActivity activity;
        activity = this.activity;

        if (activity.mergedFile != null) {
            final File file = activity.mergedFile;
            if (file.exists()) {
                // mkdirs creates any missing parent folders too.
                if (!MediaFiles.outputDir.exists()) {
                    MediaFiles.outputDir.mkdirs();
                }

                // The pattern uses the default time zone, so two exports within the same second
                // get the same name.
                String timestamp =  new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                final String name = activity.getString(R.string.VIDEO_PREFIX);

                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(name).append(timestamp).append( ".mp4" );
                activity.outputName = stringBuilder.toString();
                File exportedFile = new File(MediaFiles.outputDir, activity.outputName);
                // renameTo moves rather than copies; it reports failure by returning false, which
                // leads to the error toast.
                if (file.renameTo(exportedFile)) {
                    // Registering the path makes the new file visible to media apps; the null MIME
                    // types and callback leave type detection to the scanner.
                    MediaScannerConnection.scanFile(activity, new String[]{exportedFile.toString()}, null, null);
                    Intent intent = new Intent(activity, VideoShareActivity.class);
                    intent.putExtra("android.intent.extra.TEXT", exportedFile.getAbsolutePath());
                    activity.startActivity(intent);
                    activity.finish();
                    // These steps still run after finish(), because finish() only schedules the
                    // activity to close.
                    MyApplication.resetState();
                    if (MediaFiles.tempDir.exists()) {
                        MediaFiles.clearTempDir();
                        return;
                    }
                    return;
                }
                Toast.makeText(activity, "ERROR: Export Failed!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached when mergedFile is null or no longer exists on disk.
        Resources resources = activity.getResources();


        Toast.makeText(activity, resources.getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
    }
}
