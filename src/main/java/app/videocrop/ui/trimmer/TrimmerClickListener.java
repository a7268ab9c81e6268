/*
 * Click handler that asks the trimmer's TrimListener to reset through onReset.
 */
package app.videocrop.ui.trimmer;

import android.view.View;

import d.m.o.trim.listeners.TrimListener;

import kotlin.jvm.internal.Intrinsics;

public final class TrimmerClickListener implements View.OnClickListener {
    public final VideoCropperView trimmer;

    public TrimmerClickListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final void onClick(View view) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        // With no listener attached the click is ignored, and nothing on the trimmer itself
        // changes here.
        if (videoCropperView.onVideoListener != null) {
            TrimListener trimListener = videoCropperView.onVideoListener;
            Intrinsics.checkNotNull(trimListener);
            trimListener.onReset();
        }
    }
}
