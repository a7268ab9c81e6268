package app.ui.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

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
        // Opens the drawer from its start edge on every click. The clicked view is ignored.
        drawerBinding.mainDrawer.openDrawer(GravityCompat.START);
    }
}
