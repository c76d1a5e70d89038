package app.core;

import com.velviria.directexpress.activity.HomeActivity;

/**
 * Opens the drawer entry at the given position once the drawer has closed.
 */
public final class DrawerItemRunnable implements Runnable {
    private HomeActivity activity;
    private int position;

    public DrawerItemRunnable(HomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        HomeActivity.getDrawerPresenter(this.activity).onErrorCode(this.position);
    }
}
