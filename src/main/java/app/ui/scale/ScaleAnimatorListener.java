package app.ui.scale;

import android.animation.Animator;

/**
 * Watches the X scale animation of a press; once it ends or is cancelled, the animator no longer
 * holds a running set.
 */
public class ScaleAnimatorListener implements Animator.AnimatorListener {
    public final PressScaleAnimator scaleAnimator;

    public ScaleAnimatorListener(PressScaleAnimator scaleAnimator) {
        this.scaleAnimator = scaleAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scaleAnimator.animatorSet = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
