/*
 * Binds a drawer screen whose root view is itself an AdvanceDrawerLayout. bind reuses
 * LayoutAdBinding's bind and find for the content and the navigation view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.pribelio.duet.maker.trim.free.R;

public final class DrawerBinding {

    @NonNull
    public final AdvanceDrawerLayout drawerLayout;

    @NonNull
    public final AdvanceDrawerLayout mainDrawer;

    @NonNull
    public final LayoutAdBinding content;

    /**
     * The navigationView argument is not stored. In bind, drawerLayout and mainDrawer receive the
     * same object.
     */
    public DrawerBinding(@NonNull AdvanceDrawerLayout rootView, @NonNull AdvanceDrawerLayout drawer,
            @NonNull LayoutAdBinding nsView, @NonNull NavigationView navigationView) {
        this.drawerLayout = rootView;
        this.mainDrawer = drawer;
        this.content = nsView;
    }

    /**
     * Binds the home screen (layout drawer): the root is the drawer itself, the content is the
     * included layout_ad (id nsView).
     */
    @NonNull
    public static DrawerBinding bind(@NonNull View rootView) {
        // The root must be an AdvanceDrawerLayout, or this cast throws a ClassCastException.
        AdvanceDrawerLayout drawer = (AdvanceDrawerLayout) rootView;
        // The navigation view is looked up only so that a missing one fails fast: find throws a
        // NullPointerException naming the id. The content binding is built from the nsView
        // subtree, which LayoutAdBinding.bind casts to a ConstraintLayout.
        return new DrawerBinding(drawer, drawer,
                LayoutAdBinding.bind(LayoutAdBinding.find(rootView, R.id.nsView)),
                LayoutAdBinding.find(rootView, R.id.navigationView));
    }
}
