package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Cancel button of the card number screen's two-button dialog: only closes it.
 */
final class CancelListener implements View.OnClickListener {
    private CardNumberFragment fragment;

    CancelListener(CardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).confirmDialog.dismiss();
    }
}
