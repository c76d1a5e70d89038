/*
 * Checks the new passcode and its confirmation when either field's focus changes. It uses
 * LoginFragment2's loginPresenter, calling its authenticator to validate and its view to report.
 * The two fields are told apart by view id.
 */
package app.core;

import android.view.View;

/**
 * Checks the new passcode, and that the confirmation matches it, when either field loses focus,
 * reporting to the view as AuthFlow.verifyCredentials does.
 */
final class CallbackHelper implements View.OnFocusChangeListener {
    private LoginFragment2 owner;

    CallbackHelper(LoginFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AuthFlow flow = owner.loginPresenter;
        // The new passcode is read once and used by both branches; the confirmation is compared
        // against this text.
        String passcode = owner.emailField.getPinText().toString();
        if (view.getId() == owner.emailField.getId()) {
            try {
                // A rejected passcode throws ValidationException, which is reported through
                // showResult.
                flow.authenticator.validatePassword(passcode, true);
                flow.view.onRetry();
            } catch (ValidationException e) {
                flow.view.showResult(e);
            }
        } else if (view.getId() == owner.passcodeField.getId()) {
            try {
                // The mismatch is thrown as a ValidationException so that it reaches the same
                // catch block that reports it to the view.
                if (!passcode.equals(owner.passcodeField.getPinText().toString())) {
                    throw new ValidationException(flow.authenticator.activity.getString(R.string.passcode_mismatch));
                }
                flow.view.resetState();
            } catch (ValidationException e) {
                flow.view.reportResponseError(e);
            }
        }
    }
}
