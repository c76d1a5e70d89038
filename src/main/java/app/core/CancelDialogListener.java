/*
 * Click listener that dismisses the dialog of the activity hosting the given ActivationFragment;
 * onEnd attaches it to its dialog.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class CancelDialogListener implements View.OnClickListener {

    private ActivationFragment fragment;

    CancelDialogListener(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
