/*
 * Click listener that dismisses the dialog held by the BaseActivity hosting a
 * ResetPasscodeFragment; the fragment must be attached and that activity's dialog field set when
 * the click arrives.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener7 implements View.OnClickListener {
    private ResetPasscodeFragment dialog;

    DialogDismissListener7(ResetPasscodeFragment resetPasscodeFragment) {
        this.dialog = resetPasscodeFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.dialog.getActivity()).dialog.dismiss();
    }
}
