/*
 * Activity result callback for the editing screen. It casts the incoming object to ActivityResult,
 * throwing on any other type, and reads the result code into a local.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pribelio.ui.EditingMainActivity;

public final class ResultListener implements ActivityResultCallback {

    public final EditingMainActivity activity;

    @Override
    public final void onActivityResult(Object o) {

        ActivityResult activityResult = (ActivityResult)o;
        int resultCode = activityResult.getResultCode();
    }

    public ResultListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
