package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the activity's dialog when clicked.
 */
final class DismissDialogClickListener5 implements View.OnClickListener {

    private BaseFragment3 fragment;

    DismissDialogClickListener5(BaseFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * This closes the dialog only. The fragment must be attached to a BaseActivity with a dialog
     * set.
     */
    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
