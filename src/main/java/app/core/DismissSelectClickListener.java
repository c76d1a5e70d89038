/*
 * Click handler for a choice in the activity's dialog: it closes the dialog, then hands the value
 * fixed at construction to the result callback.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissSelectClickListener implements View.OnClickListener {

    private BaseFragment fragment;
    private StringResultCallback target;
    private String value;

    DismissSelectClickListener(BaseFragment fragment, StringResultCallback showForResultCallback, String value) {
        this.fragment = fragment;
        this.target = showForResultCallback;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        // The dialog is already dismissed when the callback runs, so the callback works with no
        // dialog on screen.
        target.onSuccess(value);
    }
}
