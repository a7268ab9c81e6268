/*
 * Close button handler for the meme screen. It deletes the activity's output file if one is set
 * and exists on disk, then finishes the activity in every case.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.MemeActivity;

import java.io.File;
import java.util.Objects;

public final class DeleteCloseClickListener implements View.OnClickListener {

    public final MemeActivity memeActivity;

    @Override
    public final void onClick(View view) {

        MemeActivity memeActivity = this.memeActivity;

        String tag = MemeActivity.TAG;

        // With no output file set, the delete is skipped and only finish runs.
        if (memeActivity.outputFile != null) {

            File file = memeActivity.outputFile;

            Objects.requireNonNull(file);
            if (file.exists()) {
                File outputFile = memeActivity.outputFile;
                Objects.requireNonNull(outputFile);
                outputFile.delete();

            }
        }
        memeActivity.finish();
    }

    public DeleteCloseClickListener(MemeActivity memeActivity) {

        this.memeActivity = memeActivity;
    }
}
