/*
 * Touch listener that drives PressScaleAnimator. A press shrinks the view to 0.97 over 50 ms.
 * Release, cancel, or a move that leaves the view's bounds restores the rest scale over 125 ms. It
 * always returns false, so the view still receives the events for its own click handling.
 */
package app.ui.scale;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class PressScaleTouchListener implements View.OnTouchListener {
    public Rect hitRect;
    public final PressScaleAnimator scaleAnimator;
    public boolean moved;

    public PressScaleTouchListener(PressScaleAnimator scaleAnimator) {
        this.scaleAnimator = scaleAnimator;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (v.isClickable()) {
            int action = event.getAction();
            PressScaleAnimator scaleAnimator;
            if (action == MotionEvent.ACTION_DOWN) {
                moved = false;
                // The view's bounds in parent coordinates, captured at press time. Move positions
                // are compared against them after adding the view's left and top to the
                // view-relative event coordinates.
                hitRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                scaleAnimator = this.scaleAnimator;
                // Mode 0 uses 0.97 directly; the 2.0 inset only matters in mode 1.
                PressScaleAnimator.animateScale(scaleAnimator, v, 0, 0.97F, 2.0F, 50, scaleAnimator.activeInterpolator, action);
            } else if (action != MotionEvent.ACTION_MOVE || hitRect == null || moved || hitRect.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    scaleAnimator = this.scaleAnimator;
                    PressScaleAnimator.animateScale(scaleAnimator, v, 0, scaleAnimator.baseScaleX, 0.0F, 125, scaleAnimator.pressInterpolator, action);
                }
            } else {
                // The pointer left the view while pressed: restore the original scale once.
                moved = true;
                scaleAnimator = this.scaleAnimator;
                PressScaleAnimator.animateScale(scaleAnimator, v, 0, scaleAnimator.baseScaleX, 0.0F, 125, scaleAnimator.pressInterpolator, action);
            }
        }
        return false;
    }
}
