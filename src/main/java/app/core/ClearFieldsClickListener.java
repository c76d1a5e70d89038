/*
 * Click handler for a ForgotPasscodeFragment that closes the activity's current dialog and empties
 * the card number, email and phone fields.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ClearFieldsClickListener implements View.OnClickListener {
    private ForgotPasscodeFragment host;

    ClearFieldsClickListener(ForgotPasscodeFragment forgotPasscodeFragment) {
        this.host = forgotPasscodeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.host.getActivity()).dialog.dismiss();
        this.host.cardNumberField.setText("");
        this.host.emailField.setText("");
        this.host.phoneField.setText("");
    }
}
