/*
 * Cancel handler of the first question dialog: it puts back the placeholder held when the dialog
 * opened and leaves the row text unchanged.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Cancel button of the first question dialog: restores the choice held when the dialog opened.
 */
public final class EmailPlaceholderClickListener implements DialogInterface.OnClickListener {
    private RegistrationStep2Fragment owner;
    private String value;

    public EmailPlaceholderClickListener(RegistrationStep2Fragment fragment, String s) {
        this.owner = fragment;
        this.value = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        owner.placeholder = value;
        // The row still gets an error when it is empty or shows the select prompt.
        if (TextUtils.isEmpty(owner.emailRow.view.getText().toString())
                || owner.emailRow.view.getText().toString().equalsIgnoreCase(owner.getString(R.string.nav_select_question))) {
            owner.emailRow.setError(owner.getString(R.string.n_maie_is_not_entered));
        }
        owner.passwordRow.setRequestFocus();
        dialog.dismiss();
    }
}
