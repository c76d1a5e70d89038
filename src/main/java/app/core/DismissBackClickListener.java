package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissBackClickListener implements View.OnClickListener {
    private NotificationFragment fragment;

    DismissBackClickListener(NotificationFragment notificationFragment) {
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
