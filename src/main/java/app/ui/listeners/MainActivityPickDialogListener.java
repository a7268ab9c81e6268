/*
 * Handles a dialog button press by opening VideoPickActivity, with the picker set up according to
 * MainActivity's action string.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.MainActivity;

public final class MainActivityPickDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityPickDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // action must not be null, since equals is called on it. "Merge" allows up to two videos
        // with no camera and sets IsEditingMerge; any other action allows one video with the
        // camera.
        if (activity.action.equals("Merge")) {
            Intent intent = new Intent(activity, VideoPickActivity.class);
            intent.putExtra("IsNeedCamera", false);
            intent.putExtra("IsEditingMerge", true);
            intent.putExtra("MaxNumber", 2);
            intent.putExtra("isNeedFolderList", true);
            intent.putExtra("IsEditing", false);
            // Both branches pass the action string on as the action extra and set IsEditing to
            // false.
            intent.putExtra("action", activity.action);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, VideoPickActivity.class);
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("isNeedFolderList", true);
            intent.putExtra("IsEditing", false);
            intent.putExtra("action", activity.action);
            activity.startActivity(intent);
        }
    }
}
