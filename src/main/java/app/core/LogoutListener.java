package app.core;

import android.view.View;

import com.velviria.directexpress.activity.HomeActivity;

/**
 * Button of the session-timeout dialog: closes it and logs the user out.
 */
public final class LogoutListener implements View.OnClickListener {
    private HomeActivity activity;

    public LogoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        HomeActivity.getDrawerPresenter(this.activity).onNavigate();
    }
}
