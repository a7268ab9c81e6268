/*
 * Editor click handler that closes the background music panel on every click, then passes any
 * output file that exists to cancelEdit.
 */
package app.ui.listeners;

import com.pribelio.ui.EditingMainActivity;

public class EditingPlayClickListener implements android.view.View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingPlayClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        // The panel closes even when there is no output file.
        activity.closeBgMusicPanel();
        // Only an existing output is discarded. lastOutputFile then keeps the same File
        // reference.
        if (activity.outputFile != null && activity.outputFile.exists()) {
            activity.cancelEdit(activity.outputFile,  false);
            activity.lastOutputFile = activity.outputFile;
        }
    }
}
