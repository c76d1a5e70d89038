package app.core;

import android.support.v4.widget.DrawerLayout;

import com.velviria.directexpress.activity.HomeActivity;

public final class HomeDrawerToggle extends DrawerIndicator {
    private HomeActivity activity;

    /**
     * The first activity is kept in this class; the second goes to the base indicator along with
     * the drawer.
     */
    public HomeDrawerToggle(HomeActivity homeActivity, HomeActivity homeActivity2, DrawerLayout drawerLayout) {
        super(homeActivity2, drawerLayout);
        this.activity = homeActivity;
    }

    @Override
    public final void onDrawerClosed() {
    }

    @Override
    public final void onDrawerOpened() {
    }
}
