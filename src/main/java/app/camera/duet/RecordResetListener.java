/*
 * Resets the duet recording screen when its reset view is clicked: the view hides itself, the
 * camera switch button reappears, the timer is hidden and set back to its start text, the zoom bar
 * returns to zero, and any temporary duet file on disk is deleted.
 */
package app.camera.duet;

import android.view.View;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RecordResetListener implements View.OnClickListener {

    public final DuetCamxFragment fragment;

    public RecordResetListener(DuetCamxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        v.setVisibility(View.GONE);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.switchButton.setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        // INVISIBLE, unlike GONE, keeps the timer's space in the layout.
        fragment.duetViewsBinding.timerText.setVisibility(View.INVISIBLE);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.timerText.setText(R.string.START_TIME);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.zoomBar.setProgress(0);

        if (fragment.tempDuetFile != null && fragment.tempDuetFile.exists()) {
            fragment.tempDuetFile.delete();
        }
    }
}
