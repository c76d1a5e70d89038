package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class WalletDialogListener implements View.OnClickListener {
    private LoginFragment fragment;

    WalletDialogListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the host activity's current dialog; the fragment must still be attached.
     */
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
