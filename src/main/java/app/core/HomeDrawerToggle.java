/*
 * Drawer toggle for the home screen. It passes the drawer icon and the open and close descriptions
 * to the support toggle and adds nothing when the drawer opens or closes.
 */
package app.core;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.velviria.directexpress.activity.HomeActivity;

public final class HomeDrawerToggle extends ActionBarDrawerToggle {
    private HomeActivity activity;

    /**
     * The toggle is attached to the second activity; the first one is only kept in a field.
     */
    public HomeDrawerToggle(HomeActivity homeActivity, HomeActivity homeActivity2, DrawerLayout drawerLayout) {
        super(homeActivity2, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.activity = homeActivity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
    }
}
