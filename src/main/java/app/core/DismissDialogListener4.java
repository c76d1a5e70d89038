package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Listener that dismisses the dialog and restarts the launcher
 */
final class DismissDialogListener4 implements View.OnClickListener {

    /**
     * Current fragment
     */
    private BaseFragment3 fragment;

    /**
     * Parameterized constructor
     *
     * @param fragment
     */
    DismissDialogListener4(BaseFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * Dismisses the dialog and restarts the launcher
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        // The dialog is dismissed before the launcher restarts. The fragment must still
        // be attached, and the activity's dialog must be non-null.
        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
    }
}
