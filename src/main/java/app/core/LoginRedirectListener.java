/*
 * The fragment must be attached to a BaseActivity whose dialog field is set when the click
 * happens. Otherwise the cast or the dismiss fails at that point.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the activity's dialog, then restarts the launcher from that same activity.
 */
final class LoginRedirectListener implements View.OnClickListener {
    private BaseFragment fragment;

    LoginRedirectListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
        baseActivity.dialog.dismiss();

        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
