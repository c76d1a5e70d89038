package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Button of the ATM screen's no-network dialog: closes it; the search can be run again.
 */
final class RetryAction implements View.OnClickListener {
    private AtmLocatorFragment fragment;

    RetryAction(AtmLocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
