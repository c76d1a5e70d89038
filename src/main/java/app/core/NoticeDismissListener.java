/*
 * Click listener for a button of a notice dialog: any click dismisses the dialog passed at
 * construction, whichever view was clicked.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Closes the dialog that the activity built around this button.
 */
public final class NoticeDismissListener implements View.OnClickListener {
    private BaseActivity activity;
    private Dialog dialog;

    public NoticeDismissListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
