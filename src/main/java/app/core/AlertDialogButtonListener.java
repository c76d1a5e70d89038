package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * Yes button of the create-an-alert prompt: closes it and opens the alerts.
 */
final class AlertDialogButtonListener implements View.OnClickListener {
    private DepositHistoryFragment fragment;
    private Dialog dialog;

    AlertDialogButtonListener(DepositHistoryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        DepositHistoryFragment.openAlerts(fragment);
    }
}
