package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.pribelio.ui.SplashScreen;

/**
 * --> Sends to the next activity
 */
public final class StartIntentRunnable implements Runnable {

    public final SplashScreen activity;
    public final Intent intent;

    public StartIntentRunnable(SplashScreen activity,  Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * Launches the stored intent and finishes the splash so Back cannot return to it.
     */
    @Override
    public final void run() {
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
