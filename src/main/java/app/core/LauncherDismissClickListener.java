/*
 * Dismisses the host activity's dialog, then restarts the launcher through AutoLogOutManager. Both
 * steps use the fragment's activity, so the fragment must still be attached.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class LauncherDismissClickListener implements View.OnClickListener {

    private BaseFragment fragment;

    LauncherDismissClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        ((BaseActivity) fragment.getActivity()).dialog.dismiss();

        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
