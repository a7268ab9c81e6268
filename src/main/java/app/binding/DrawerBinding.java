package app.binding;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

/**
 * Root and drawer are both AdvanceDrawerLayout, so keep the first two arguments in order.
 * navigationView is not stored.
 */
public final class DrawerBinding {

    @NonNull
    public final AdvanceDrawerLayout drawerLayout;

    @NonNull
    public final AdvanceDrawerLayout mainDrawer;

    @NonNull
    public final LayoutAdBinding content;

    public DrawerBinding(@NonNull AdvanceDrawerLayout rootView, @NonNull AdvanceDrawerLayout drawer,
            @NonNull LayoutAdBinding nsView, @NonNull NavigationView navigationView) {
        this.drawerLayout = rootView;
        this.mainDrawer = drawer;
        this.content = nsView;
    }
}
