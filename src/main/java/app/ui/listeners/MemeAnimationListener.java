package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pribelio.ui.MemeActivity;

public final class MemeAnimationListener implements Animation.AnimationListener {
    public final MemeActivity activity;

    public MemeAnimationListener(MemeActivity memeActivity) {
        this.activity = memeActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView imageView = this.activity.overlayImage;
        // INVISIBLE hides the overlay once the animation ends: it shows only during the
        // animation and keeps its layout space afterwards.
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageView imageView = this.activity.overlayImage;
        imageView.setVisibility(View.VISIBLE);
    }
}
