/*
 * Click handler for ForgotPasscodeFragment2 that closes the activity's shared dialog and then goes
 * back with onBackPressed; a host activity that is not a BaseActivity makes the cast throw
 * ClassCastException.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener4 implements View.OnClickListener {
    private ForgotPasscodeFragment2 fragment;

    DialogDismissListener4(ForgotPasscodeFragment2 forgotFragment) {
        this.fragment = forgotFragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).onBackPressed();
    }
}
