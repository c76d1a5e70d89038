/*
 * Click handler that closes the activity's dialog, wipes all UserSession data and restarts the
 * launcher through AutoLogOutManager, so the user starts again with an empty session.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RecoveryClickListener implements View.OnClickListener {

    private BaseFragment fragment;

    RecoveryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();

        // The session is cleared before the restart, so the relaunched screen finds no data from
        // the old session.
        UserSession.getInstance().clearAllData();
        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
