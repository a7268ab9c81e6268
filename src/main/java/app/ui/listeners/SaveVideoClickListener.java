package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

/**
 * Saves the mixed video only when an audio path and an existing output file are both present. In
 * that case it closes the mixer panel, applies the edit and clears audioPath. Otherwise it shows
 * no_audio_found for a null or empty path, or no_video_found for a null or missing file.
 */
public class SaveVideoClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public SaveVideoClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.audioPath != null && !activity.audioPath.isEmpty()) {
            if(activity.outputFile != null){
                if(activity.outputFile.exists()){
                    activity.closeMusicMixerPanel();
                    activity.applyEdit(activity.outputFile, false);
                    // Clearing audioPath makes a second click show the no-audio toast until a new
                    // path is set.
                    activity.audioPath = null;
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_video_found),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_audio_found),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
