/*
 * Click handler that only closes the dialog of its fragment's host activity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the activity's dialog when clicked.
 */
final class ErrorRetryListener implements View.OnClickListener {

    private BaseFragment fragment;

    ErrorRetryListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The activity is looked up at click time and must be a BaseActivity.
     */
    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
