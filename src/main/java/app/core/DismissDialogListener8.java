/*
 * Click handler that dismisses the dialog held by the BaseActivity hosting the given
 * LoginFragment2. showException attaches it to its error dialog.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogListener8 implements View.OnClickListener {
    private LoginFragment2 fragment;

    DismissDialogListener8(LoginFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
