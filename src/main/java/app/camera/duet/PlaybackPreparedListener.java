/*
 * After the MediaPlayer is prepared, this seeks 100 ms into the media. It then hands the player to
 * the fragment, which sets the progress maximum from it.
 */
package app.camera.duet;

import android.media.MediaPlayer;

import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DuetCamxFragment fragment;

    public PlaybackPreparedListener(DuetCamxFragment duetCamxFragment) {
        this.fragment = duetCamxFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        DuetCamxFragment duetCamxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(duetCamxFragment, "this$0");
        Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
        // An IllegalStateException from either call is only printed. If seekTo throws,
        // updateProgressMax is skipped.
        try {
            mediaPlayer.seekTo(100);
            duetCamxFragment.updateProgressMax(mediaPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
