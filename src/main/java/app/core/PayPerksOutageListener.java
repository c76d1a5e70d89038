package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the activity's dialog, then goes back. The fragment's activity must be a BaseActivity
 * with its dialog set.
 */
final class PayPerksOutageListener implements View.OnClickListener {

    private PayPerksFragment fragment;

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) this.fragment.getActivity()).onBackPressed();
        return;
    }

    PayPerksOutageListener(PayPerksFragment fragment) {
        this.fragment = fragment;
        return;
    }
}
