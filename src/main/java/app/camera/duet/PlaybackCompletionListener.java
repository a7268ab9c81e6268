/*
 * Marks the guide as ended when the MediaPlayer reaches the end of its media. It also moves the
 * seek bar to maxProgress, the end position kept on the fragment.
 */
package app.camera.duet;

import android.media.MediaPlayer;

import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import app.binding.CameraBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DuetCamxFragment fragment;

    public PlaybackCompletionListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        duetCamxFragment.guideEnded = true;
        CameraBinding cameraBinding = duetCamxFragment.duetViewsBinding;
        Intrinsics.checkNotNull(cameraBinding);
        // maxProgress is a double, so the cast drops any fraction. For example, 15000.9 becomes
        // 15000.
        cameraBinding.zoomBar.setProgress((int) duetCamxFragment.maxProgress);
    }
}
