package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the dialog owned by the host BaseActivity. That field must be set when clicked.
 */
final class DismissClickListener5 implements View.OnClickListener {
    private LoginFragment dialog;

    DismissClickListener5(LoginFragment referenceGuideDialog) {
        this.dialog = referenceGuideDialog;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.dialog.getActivity()).dialog.dismiss();
    }
}
