/*
 * On click, applies the reverse result if the editing activity's output file exists. It closes the
 * reverse panel, then passes the file to applyEdit. Otherwise it shows the no_video_found toast
 * and leaves the panel open.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

public class ShareClickListener implements View.OnClickListener {

    public final EditingMainActivity activity;

    @Override
    public void onClick(View v) {

        // A null or deleted output file both lead to the toast.
        if(activity.outputFile != null && activity.outputFile.exists()){

            activity.closeReversePanel();
            activity.applyEdit(activity.outputFile, false);
        }

        else{

            Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public ShareClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
