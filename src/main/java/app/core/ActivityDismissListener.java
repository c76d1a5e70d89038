/*
 * Dismisses the host activity's shared dialog on a click, reaching it through the
 * SmsActivationFragment's activity. That activity must be a BaseActivity whose dialog is set.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ActivityDismissListener implements View.OnClickListener {
    private SmsActivationFragment fragment;

    ActivityDismissListener(SmsActivationFragment smsActivationFragment) {
        this.fragment = smsActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
