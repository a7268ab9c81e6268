package app.ui.listeners;

import android.view.View;

import app.binding.DrawerBinding;
import com.pribelio.ui.MainActivity;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity  activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MainActivity activity = this.activity;
        final DrawerBinding drawerBinding = activity.binding;
        // Passes the same fixed integer to mainDrawer on every click. The clicked view is ignored.
        drawerBinding.mainDrawer.openDrawer(8388611);
    }
}
