package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Closes the card number screen's error dialog, so the number can be corrected and sent again.
 */
final class RetryListener implements View.OnClickListener {
    private CardNumberFragment fragment;

    RetryListener(CardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
