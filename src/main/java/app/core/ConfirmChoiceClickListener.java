/*
 * Copies the label that ConfirmChoiceDialogListener stored in defaultLabel into the confirm row,
 * resets the row's error look, moves focus to the password row, flags an error when no real
 * question was picked, and then closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * OK button of the second question dialog: shows the chosen question and checks it.
 */
public final class ConfirmChoiceClickListener implements DialogInterface.OnClickListener {
    private RegistrationStep2Fragment owner;

    public ConfirmChoiceClickListener(RegistrationStep2Fragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        owner.confirmEmailRow.setText(owner.defaultLabel);
        owner.confirmEmailRow.errorView.setVisibility(View.GONE);
        // The alpha byte FF makes this text color fully opaque.
        owner.confirmEmailRow.view.setTextColor(0xFF006442);
        owner.confirmPasswordRow.setRequestFocus();
        // An empty text or the placeholder prompt, compared ignoring case, counts as no choice, so
        // the row gets the not-entered error.
        if (TextUtils.isEmpty(owner.confirmEmailRow.view.getText().toString())
                || owner.confirmEmailRow.view.getText().toString().equalsIgnoreCase(owner.getString(R.string.nav_select_question))) {
            owner.confirmEmailRow.setError(owner.getString(R.string.n_maie_is_not_entered));
        }
        dialog.dismiss();
    }
}
