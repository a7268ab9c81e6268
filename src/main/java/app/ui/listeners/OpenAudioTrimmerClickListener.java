/*
 * Starts AudioTrimmerActivity for a result with request code 1 and passes isaudiofile as false.
 * The result returns to the editing activity's onActivityResult.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pribelio.ui.AudioTrimmerActivity;
import com.pribelio.ui.EditingMainActivity;

/**
 * Opens a new activity used to trim audio
 */

public class OpenAudioTrimmerClickListener implements View.OnClickListener {


     public final EditingMainActivity activity;


    public OpenAudioTrimmerClickListener(EditingMainActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AudioTrimmerActivity.class);
        intent.putExtra("isaudiofile", false);
        activity.startActivityForResult( intent,1);
    }

}
