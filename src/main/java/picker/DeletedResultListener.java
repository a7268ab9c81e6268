/*
 * Reacts to a returned ActivityResult by showing a short deleted toast when the result code is
 * RESULT_OK. Every other result code is ignored.
 */
package picker;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pribelio.picker.activity.VideoPickActivity;

import java.util.Objects;

public final class DeletedResultListener implements ActivityResultCallback {
    public final VideoPickActivity activity;

    @Override
    public final void onActivityResult(Object resultObj) {
        VideoPickActivity target = this.activity;
        Objects.requireNonNull(target);

        // The raw callback type forces this cast, so a result of another type throws
        // ClassCastException.
        ActivityResult result = (ActivityResult) resultObj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(activity, "deleted", Toast.LENGTH_SHORT).show();
        }
    }

    public DeletedResultListener(VideoPickActivity activity) {
        this.activity = activity;
    }
}
