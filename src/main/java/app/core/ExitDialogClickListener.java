/*
 * Click handler for a dialog button: dismisses the host BaseActivity's dialog, then runs its back
 * navigation; the fragment's activity must be a BaseActivity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ExitDialogClickListener implements View.OnClickListener {
    private TransactionHistoryFragment fragment;

    ExitDialogClickListener(TransactionHistoryFragment baseActivity) {
        super();
        this.fragment = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity)this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity)this.fragment.getActivity()).onBackPressed();
    }
}
