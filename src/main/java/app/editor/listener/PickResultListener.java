package app.editor.listener;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pribelio.ui.EditingMainActivity;

/**
 * Result callback of the editor's first registered launcher; it only logs the result code.
 */
public final class PickResultListener implements ActivityResultCallback<ActivityResult> {

    public static final PickResultListener INSTANCE = new PickResultListener();

    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d(EditingMainActivity.TAG, "pick result: " + result.getResultCode());
    }
}
