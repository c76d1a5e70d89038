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
        owner.emailRow.errorView.setVisibility(View.GONE);
        owner.emailRow.editText.setTextColor(0xFF006442);
        owner.passwordRow.setRequestFocus();
        if (TextUtils.isEmpty(owner.emailRow.editText.getText().toString())
                || owner.emailRow.editText.getText().toString().equalsIgnoreCase(owner.getString(R.string.n_forgot_mail_placeholder))) {
            owner.emailRow.setError(owner.getString(R.string.n_maie_is_not_entered));
        }
        dialog.dismiss();
    }
}
