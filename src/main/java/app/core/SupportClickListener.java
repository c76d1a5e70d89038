/*
 * When the support dialog is confirmed, marks the session's wallet as "LOCKED", dismisses the
 * dialog and restarts the launcher through AutoLogOutManager. The status is set first, before the
 * restart.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class SupportClickListener implements View.OnClickListener {
    private BaseFragment fragment;

    SupportClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        UserSession.getInstance().setWalletStatus("LOCKED");
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
