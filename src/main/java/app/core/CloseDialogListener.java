/*
 * On click, dismisses the host BaseActivity's dialog and then navigates back through
 * onBackPressed; the fragment's activity must be a BaseActivity or the cast throws.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class CloseDialogListener implements View.OnClickListener {
    private BaseFragment fragment;

    CloseDialogListener(BaseFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).onBackPressed();
    }
}
