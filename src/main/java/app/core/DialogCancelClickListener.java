/*
 * Click listener for the already-registered screen. It closes the host activity's dialog, then
 * empties both input fields and takes focus off the second one, so the form is blank and nothing
 * is focused once the dialog is gone.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogCancelClickListener implements View.OnClickListener {
    private AlreadyRegisteredFragment fragment;

    DialogCancelClickListener(AlreadyRegisteredFragment alreadyRegisteredFragment) {
        this.fragment = alreadyRegisteredFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        AlreadyRegisteredFragment alreadyRegisteredFragment = this.fragment;
        alreadyRegisteredFragment.firstInput.setText("");
        alreadyRegisteredFragment.secondInput.setText("");
        alreadyRegisteredFragment.secondInput.clearFocus();
    }
}
