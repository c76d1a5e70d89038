/*
 * Click listener that closes the dialog held by the hosting activity of the given fragment.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ErrorDialogListener implements View.OnClickListener {
    private BaseFragment dialog;

    ErrorDialogListener(BaseFragment referenceGuideDialog) {
        this.dialog = referenceGuideDialog;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.dialog.getActivity()).dialog.dismiss();
    }
}
