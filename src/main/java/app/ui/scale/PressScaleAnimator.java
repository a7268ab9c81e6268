/*
 * Gives a view a press effect by animating its scaleX and scaleY together. attach builds the
 * animator, records the view's starting scaleX as the rest scale and installs a
 * PressScaleTouchListener, which calls animateScale to shrink on press and restore on release.
 * Each call cancels the previous animation set, so only the latest scale target runs.
 */
package app.ui.scale;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public class PressScaleAnimator implements ScaleAnimatable {
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * activeInterpolator is used for the shrink and pressInterpolator for the restore; both start
     * as the same shared instance.
     */
    public AccelerateDecelerateInterpolator activeInterpolator = DEFAULT_INTERPOLATOR;
    /**
     * Taken from scaleX once in the constructor and used as the rest scale for both axes.
     */
    public final float baseScaleX;
    public AnimatorSet animatorSet;
    public AccelerateDecelerateInterpolator pressInterpolator = activeInterpolator;
    /**
     * The view is held weakly, and methods here read it through get() on each use.
     */
    public WeakReference<View> viewRef;

    public PressScaleAnimator(View view) {
        viewRef = new WeakReference<>(view);
        // The constructor makes the view clickable, which PressScaleTouchListener requires before
        // it reacts to touches.
        viewRef.get().setClickable(true);
        baseScaleX = view.getScaleX();
    }

    /**
     * In mode 0, targetScale is the target scale as given. In mode 1, it is replaced by a value
     * computed from an inset in dp.
     */
    public static void animateScale(PressScaleAnimator scaleAnimator, View v, int scaleMode, float targetScale, float insetDp, long duration, TimeInterpolator interpolator, int event) {
        PressScaleAnimator scaleAnimator2 = scaleAnimator;
        // Mode 1 derives the target scale from an inset given in dp.
        if (scaleMode == 1) {
            // A zero or negative inset falls back to the rest scale.
            if (insetDp <= 0.0F) {
                targetScale = scaleAnimator2.baseScaleX;
            } else {
                // The inset becomes pixels for this display.
                insetDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetDp, ((View) scaleAnimator2.viewRef.get()).getResources().getDisplayMetrics());
                // The inset is measured against the wider side, or the height on a tie. With a 200
                // by 100 px view and a 4 px inset, the target is (200 - 8) / 200 = 0.96. An inset
                // larger than that side gives 1.0.
                if (scaleAnimator.getViewWidth() > scaleAnimator.getViewHeight()) {
                    if (insetDp > scaleAnimator.getViewWidth()) {
                        targetScale = 1.0F;
                    } else {
                        targetScale = (((float) scaleAnimator.getViewWidth()) - (insetDp * 2.0F)) / ((float) scaleAnimator.getViewWidth());
                    }
                } else if (insetDp > scaleAnimator.getViewHeight()) {
                    targetScale = 1.0F;
                } else {
                    targetScale = (((float) scaleAnimator.getViewHeight()) - (insetDp * 2.0F)) / ((float) scaleAnimator.getViewHeight());
                }
            }
        }
        // Cancelling both the view's property animation and the previous set stops an older press
        // or release from finishing over the new one.
        v.animate().cancel();
        AnimatorSet set = scaleAnimator2.animatorSet;
        if (set != null) {
            set.cancel();
        }
        
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", targetScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", targetScale);
        
        animatorX.setInterpolator(interpolator);
        animatorX.setDuration(duration);
        animatorY.setInterpolator(interpolator);
        animatorY.setDuration(duration);
        scaleAnimator2.animatorSet = new AnimatorSet();
        scaleAnimator2.animatorSet.play(animatorX).with(animatorY);
        // The listener is added to the X animator only; the Y animator runs alongside it with the
        // same duration and interpolator.
        animatorX.addListener(new ScaleAnimatorListener(scaleAnimator));
        
        animatorX.addUpdateListener(new InvalidateOnUpdateListener(scaleAnimator, v));
        scaleAnimator2.animatorSet.start();
    }

    public static PressScaleAnimator attach(View view) {
        PressScaleAnimator scaleAnimator = new PressScaleAnimator(view);
        if (scaleAnimator.viewRef.get() != null) {
            scaleAnimator.viewRef.get().setOnTouchListener(new PressScaleTouchListener(scaleAnimator));
        }
        return scaleAnimator;
    }

    public final int getViewHeight() {
        return ((View) viewRef.get()).getMeasuredHeight();
    }

    public final int getViewWidth() {
        return ((View) viewRef.get()).getMeasuredWidth();
    }

    public ScaleAnimatable setClickListener(View.OnClickListener listener) {
        if (viewRef.get() != null) {
            viewRef.get().setOnClickListener(listener);
        }
        return this;
    }
}
