/*
 * Animator update listener that invalidates the target view's parent on every frame; with no
 * parent attached, it does nothing.
 */
package app.ui.scale;

import android.animation.ValueAnimator;
import android.view.View;

public class InvalidateOnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public InvalidateOnUpdateListener(PressScaleAnimator scaleAnimator, View targetView) {
        this.targetView = targetView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        View parent = (View) targetView.getParent();
        if (parent != null) {
            parent.invalidate();
        }
    }
}
