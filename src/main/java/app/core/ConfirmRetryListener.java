package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Retry button of the card number screen's two-button dialog: closes it and runs the card check
 * again.
 */
final class ConfirmRetryListener implements View.OnClickListener {
    private CardNumberFragment fragment;

    ConfirmRetryListener(CardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).confirmDialog.dismiss();
        fragment.showProgress();
    }
}
