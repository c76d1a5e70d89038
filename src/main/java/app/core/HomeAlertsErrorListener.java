package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class HomeAlertsErrorListener implements View.OnClickListener {
    private HomeAlertsFragment fragment;

    HomeAlertsErrorListener(HomeAlertsFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    /**
     * The fragment's activity must be a BaseActivity. The dialog is dismissed before the back
     * navigation runs.
     */
    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) this.fragment.getActivity()).onBackPressed();
    }
}
