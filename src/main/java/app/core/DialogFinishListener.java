/*
 * Click handler that dismisses the AlertDialog it was given and then finishes the fragment's
 * activity, so the dialog is closed before the activity goes away; the host must be a
 * BaseActivity.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogFinishListener implements View.OnClickListener {
    private AlertDialog dialog;
    private ForgotPasscodeFragment2 fragment;

    DialogFinishListener(ForgotPasscodeFragment2 forgotFragment, AlertDialog dialog) {
        this.fragment = forgotFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).finish();
    }
}
