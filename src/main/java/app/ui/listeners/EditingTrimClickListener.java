/*
 * Click handler that opens the audio trimmer for a result with request code 4; the editor's result
 * handling must check that same code.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pribelio.ui.AudioTrimmerActivity;
import com.pribelio.ui.EditingMainActivity;

public class EditingTrimClickListener implements android.view.View.OnClickListener {

    public final EditingMainActivity activity;

    public EditingTrimClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(
            new Intent(activity, AudioTrimmerActivity.class), 4);
    }
}
