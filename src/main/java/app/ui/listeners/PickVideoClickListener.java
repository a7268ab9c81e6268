/*
 * Opens VideoPickActivity in merge mode with the camera and folder list enabled and a limit of two
 * videos. The picked clips come back to the editing activity's result handling with request code
 * 1.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.EditingMainActivity;

import java.util.Objects;

public class PickVideoClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public PickVideoClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Throws NullPointerException at click time if the listener was built with a null
        // activity.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        // Two matches the merge in ExportVideoClickListener, which uses only the first two picked
        // items.
        intent.putExtra("MaxNumber", 2);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("IsEditing", true);
        intent.putExtra("IsEditingMerge", true);
        // Without it the picker opens the merge screen instead of returning the clips.
        intent.putExtra("IsEditingFromMerge", true);
        activity.startActivityForResult(intent, 1);
    }
}
