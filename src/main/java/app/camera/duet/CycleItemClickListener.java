/*
 * Moves to the next camera on tap, wrapping around the list in cameraCapabilities. It then runs
 * CameraSwitchCoroutine in the fragment's view-lifecycle scope to apply the choice.
 */
package app.camera.duet;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.ads.AdUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CycleItemClickListener implements View.OnClickListener {
    public final DuetCamxFragment fragment;

    public CycleItemClickListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        // The modulo wraps the index. With 2 cameras, index 1 becomes (1 + 1) % 2 = 0.
        duetCamxFragment.cameraIndex = (duetCamxFragment.cameraIndex + 1) % duetCamxFragment.cameraCapabilities.size();
        // Quality selection restarts at the first entry for the newly chosen camera.
        duetCamxFragment.qualityIndex = 0;
        LifecycleOwner viewLifecycleOwner = duetCamxFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The view-lifecycle scope cancels the switch if the view is destroyed. The 3 and the
        // trailing null are the Kotlin default-argument mask and marker, so the first two launch
        // arguments take their defaults.
        AdUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, null, new CameraSwitchCoroutine(duetCamxFragment, null), 3, null);
    }
}
