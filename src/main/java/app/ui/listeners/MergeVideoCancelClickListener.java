/*
 * Handles cancel on the merge screen by deleting any existing output file, clearing
 * MyApplication.loadedFlag and finishing the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.MergeVideoActivity;

import java.io.File;

public final class MergeVideoCancelClickListener implements View.OnClickListener {
    public final MergeVideoActivity activity;

    public MergeVideoCancelClickListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        if (activity.outputFile != null) {
            File file = activity.outputFile;
            if (file.exists()) {
                // The result of delete is not checked, so the flag is cleared and the activity
                // finishes even if deletion fails.
                file.delete();
            }
        }
        MyApplication.loadedFlag = false;
        activity.finish();
    }
}
