/*
 * Handles a click by first dismissing the hosting BaseActivity's shared dialog, then passing the
 * message given at construction to the callback's onFailure, so the failure is reported only after
 * the dialog is gone.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ActionClickListener implements
        View.OnClickListener {
    private BaseFragment owner;
    private StringResultCallback view;
    private String errorMsg;

    ActionClickListener(BaseFragment fragment,
                        StringResultCallback view, String message) {
        this.owner = fragment;
        this.view = view;
        this.errorMsg = message;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.owner.getActivity()).dialog.dismiss();
        this.view.onFailure(errorMsg);
    }


}
