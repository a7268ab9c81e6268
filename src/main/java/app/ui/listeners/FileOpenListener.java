/*
 * Closes the music mixer panel. If an output file exists on disk, it passes that file to
 * cancelEdit with false and records it as lastOutputFile; otherwise only the panel closes.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

public class FileOpenListener implements View.OnClickListener {

     public final EditingMainActivity activity;

    public FileOpenListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         activity.closeMusicMixerPanel();

         if(activity.outputFile != null && activity.outputFile.exists()) {
             activity.cancelEdit(activity.outputFile,false);
             activity.lastOutputFile = activity.outputFile;
         }

     }

}
