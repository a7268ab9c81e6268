/*
 * Touch listener that forwards every event on its view to a gesture detector.
 */
package app.videocrop.ui.trimmer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector detector = this.gestureDetector;
        Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
        detector.onTouchEvent(motionEvent);
        // Returning true consumes each event, so the view's own onTouchEvent is skipped and the
        // detector receives the whole gesture from the down event on.
        return true;
    }
}
