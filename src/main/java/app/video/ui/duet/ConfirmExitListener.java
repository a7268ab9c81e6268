package app.video.ui.duet;

import android.content.DialogInterface;

import com.pribelio.ui.duetcamerax.duetCamXActivity;

/**
 * "Yes" of the CameraX duet's exit dialog: closes the duet screen (its onDestroy clears the
 * shared state), as FinishClickListener does for the legacy DuetActivity.
 */
public final class ConfirmExitListener implements DialogInterface.OnClickListener {

    public final duetCamXActivity activity;

    public ConfirmExitListener(duetCamXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
