/*
 * Handles a tap on the duet cancel button. It hides that button and the recording controls, then
 * cancels the fragment's scaleTask if one exists.
 */
package app.camera.duet;

import android.view.View;

import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.binding.CameraBinding;
import app.editor.ffmpeg.task.CropTask;
import kotlin.jvm.internal.Intrinsics;

public final class CancelDuetClickListener implements View.OnClickListener {
    /**
     * This listener reads the binding and scaleTask from this fragment afresh on each tap.
     */
    public final DuetCamxFragment fragment;

    public CancelDuetClickListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
        Intrinsics.checkNotNull(cameraBinding);
        cameraBinding.controlsPanel.cancelButton.setVisibility(View.GONE);
        duetCamxFragment.hideRecordingControls();
        CropTask cropTask = duetCamxFragment.scaleTask;
        // scaleTask stays null until DuetProcessClickListener creates one. A tap before that only
        // changes the views.
        if (cropTask != null) {
            Intrinsics.checkNotNull(cropTask);
            cropTask.cancelTask();
        }
    }
}
