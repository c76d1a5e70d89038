package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * Close image of the create-an-alert prompt: closes it; the prompt comes back on the next visit.
 */
final class AlertDialogImageListener implements View.OnClickListener {
    private DepositHistoryFragment fragment;
    private Dialog dialog;

    AlertDialogImageListener(DepositHistoryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
