package app.ui.listeners;

import android.content.Intent;

import com.pribelio.ui.MainActivity;
import com.pribelio.ui.PermissionsActivity;
import com.pribelio.ui.SplashScreen;

public final class SplashNavigator implements Runnable {

    public final SplashScreen activity;

    public SplashNavigator(SplashScreen activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        SplashScreen screen = this.activity;
        // After a pause the splash posts a second navigation; whichever runs first finishes the
        // splash, and the other then does nothing.
        if (screen.isFinishing()) {
            return;
        }
        // Goes to MainActivity only when permissions are already granted, otherwise to
        // PermissionsActivity.
        screen.startActivity(screen.hasRequiredPermissions() ? new Intent(screen, MainActivity.class)
                : new Intent(screen, PermissionsActivity.class));
        // Finishing removes the splash from the back stack.
        screen.finish();
    }

}
