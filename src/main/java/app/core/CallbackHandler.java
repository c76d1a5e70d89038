/*
 * Checks a field of the forgot-passcode form when its focus changes, using the verifier's context
 * to validate and its listener to report. The field is found by comparing view ids, and each field
 * has its own validator and its own success and failure calls on the listener.
 */
package app.core;

import android.view.View;

/**
 * Checks the card number, security code or tax id field of the forgot-passcode form when it
 * loses focus, with the Continue button's rules. Empty fields are left alone.
 */
final class CallbackHandler implements View.OnFocusChangeListener {
    private ForgotPasscodeFragment owner;

    CallbackHandler(ForgotPasscodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The verifier supplies both the validation rules (context) and the reporting (listener).
        WalletStepCallback presenter = owner.verifier;
        int id = view.getId();
        // Each field is checked only when it has text. cardNumberField goes through
        // validateCardNumber, emailField through validateCvv, and phoneField through
        // validateTaxId.
        if (id == owner.cardNumberField.getId() && !ForgotPasscodeFragment.getCardNumberText(owner).isEmpty()) {
            try {
                presenter.context.validateCardNumber(ForgotPasscodeFragment.getCardNumberText(owner));
                presenter.listener.showDefaultState();
            } catch (ValidationException e) {
                presenter.listener.showMismatchError(e);
            }
        } else if (id == owner.emailField.getId() && !owner.emailField.editText.getText().toString().isEmpty()) {
            try {
                presenter.context.validateCvv(owner.emailField.editText.getText().toString());
                presenter.listener.updateTabColors();
            } catch (ValidationException e) {
                presenter.listener.showRequiredError(e);
            }
        } else if (id == owner.phoneField.getId() && !ForgotPasscodeFragment.getPhoneText(owner).isEmpty()) {
            try {
                presenter.context.validateTaxId(ForgotPasscodeFragment.getPhoneText(owner));
                presenter.listener.resetForm();
            } catch (ValidationException e) {
                presenter.listener.showInvalidAnswerError(e);
            }
        }
    }
}
