/*
 * OK handler of the first question dialog: it copies owner.placeholder into emailRow, clears the
 * row's error and moves focus to passwordRow, then sets the error again if the row is empty or
 * still shows the select prompt.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * OK button of the first question dialog: shows the chosen question and checks it.
 */
public final class EmailChoiceClickListener implements DialogInterface.OnClickListener {
    private RegistrationStep2Fragment owner;

    public EmailChoiceClickListener(RegistrationStep2Fragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        owner.emailRow.setText(owner.placeholder);
        // The error is hidden first, so after the check below it is shown only when no choice was
        // made.
        owner.emailRow.errorView.setVisibility(View.GONE);
        owner.emailRow.view.setTextColor(0xFF006442);
        owner.passwordRow.setRequestFocus();
        if (TextUtils.isEmpty(owner.emailRow.view.getText().toString())
                || owner.emailRow.view.getText().toString().equalsIgnoreCase(owner.getString(R.string.nav_select_question))) {
            owner.emailRow.setError(owner.getString(R.string.n_maie_is_not_entered));
        }
        dialog.dismiss();
    }
}
