/*
 * Dismisses the hosting BaseActivity's dialog when clicked. The activity is reached through the
 * fragment it was built with.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogListener implements View.OnClickListener {
    private RegisterQnaFragment fragment;

    DismissDialogListener(RegisterQnaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
