/*
 * Resets the fee option switches to match the saved options list and then hides the dialog.
 */
package app.core;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {

    private FeeOptionsDialog owner;

    FilterClickListener(FeeOptionsDialog feeOptionsDialog) {
        owner = feeOptionsDialog;
    }

    @Override
    public final void onClick(View v) {
        // All three are cleared first so that only the options present end up checked; for
        // example, options holding only ATM leave just atmSwitch on.
        owner.atmSwitch.setChecked(false);
        owner.surchargeSwitch.setChecked(false);
        owner.cashbackSwitch.setChecked(false);
        if (owner.options.contains("ATM"))
            owner.atmSwitch.setChecked(true);
        if (owner.options.contains("SURCHARGE_FREE"))
            owner.surchargeSwitch.setChecked(true);
        if (owner.options.contains("CASHBACK"))
            owner.cashbackSwitch.setChecked(true);
        owner.dialog.hide();
    }
}
