/*
 * Closes the speed screen without keeping its result. It deletes the output file if one was made,
 * clears MyApplication.loadedFlag and finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.SpeedActivity;

import java.io.File;

public final class SpeedCloseClickListener implements View.OnClickListener {
    public final SpeedActivity activity;

    public SpeedCloseClickListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity speedActivity = this.activity;
        File file = speedActivity.outputFile;
        if (file != null) {
            if (file.exists()) {
                // The delete result is not checked, so a file that cannot be removed stays on
                // disk.
                file.delete();
            }
        }
        MyApplication.loadedFlag = false;
        speedActivity.finish();
    }
}
