/*
 * Click listener that first closes the host activity's dialog and then calls onBackPressed. The
 * dismiss comes first, so the dialog is gone before back handling runs.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogExitClickListener implements View.OnClickListener {
    private ForgotPasscodeQnaFragment fragment;

    DialogExitClickListener(ForgotPasscodeQnaFragment forgotPasscodeQnaFragment) {
        this.fragment = forgotPasscodeQnaFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) this.fragment.getActivity()).onBackPressed();
    }
}
