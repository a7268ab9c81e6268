/*
 * Forwards media player errors to the trimmer's TrimListener by calling onRightChanged with the
 * what and extra codes unchanged.
 */
package app.videocrop.ui.trimmer;

import android.media.MediaPlayer;

import d.m.o.trim.listeners.TrimListener;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoCropperView trimmer;

    public PlayerErrorListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        // Both paths return false, so the player treats the error as unhandled and still invokes
        // its completion listener if one is set.
        if (videoCropperView.onVideoListener == null) {
            return false;
        }
        TrimListener trimListener = videoCropperView.onVideoListener;
        Intrinsics.checkNotNull(trimListener);
        trimListener.onRightChanged(what, extra);
        return false;
    }
}
