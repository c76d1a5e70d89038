/*
 * Click listener used for error 13007: dismisses the host activity's dialog, then has
 * AutoLogOutManager restart the launcher from that activity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RetryClickListener implements View.OnClickListener {

    private ActivationFragment fragment;

    RetryClickListener(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
