/*
 * Click listener that dismisses the host activity's dialog; ActivationFragment.onException uses it
 * as the default error-dialog button.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogListener3 implements View.OnClickListener {

    private ActivationFragment fragment;

    DismissDialogListener3(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
