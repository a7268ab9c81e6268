package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.pribelio.ui.SplashScreen;

public final class SplashLaunchRunnable implements Runnable {
    public final SplashScreen activity;
    public final Intent       intent;

    public SplashLaunchRunnable(SplashScreen activity ,
                         Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Finishing right after starting removes the splash screen from the back stack, so Back
        // does not return to it.
        Activity activity = this.activity;
        // After a pause the splash posts a second navigation; whichever runs first finishes the
        // splash, and the other then does nothing.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(this.intent);
        activity.finish();
    }
}
