/*
 * Click listener for a RegisterQnaFragment dialog. It dismisses the host activity's dialog, then
 * points NavigationRouter at that activity and starts LauncherActivity through the handler
 * registered under "LAUNCHER".
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

final class LauncherClickListener implements View.OnClickListener {

    private RegisterQnaFragment fragment;

    LauncherClickListener(RegisterQnaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        NavigationRouter.initWith((BaseActivity) fragment.getActivity());
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        Class launcherActivity = LauncherActivity.class;
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), activity, launcherActivity);

    }
}
