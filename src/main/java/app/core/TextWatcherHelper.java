/*
 * Picks one check of the second registration step by the id of the view whose focus changed, and
 * reports the outcome through the presenter's listener. A passing check calls enableSubmit,
 * disableSubmit or showMatchSuccess, and a ValidationException goes to the warning call that
 * belongs to that field. The check runs whether focus is gained or lost, since hasFocus is never
 * read. The last two rows are skipped while their text is empty.
 */
package app.core;

import android.view.View;

/**
 * Checks a field of the second registration step when it loses focus, with the same rule and
 * view callback as the Next button. Empty fields are left alone.
 */
final class TextWatcherHelper implements View.OnFocusChangeListener {
    private RegistrationStep2Fragment owner;

    TextWatcherHelper(RegistrationStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The presenter is read again on each focus change, so a presenter that has been replaced
        // on the owner is the one used.
        WalletStepCallback presenter = owner.registrationPresenter;
        int id = view.getId();
        // The first field's full text goes to the context's validatePassword, and any
        // ValidationException it throws is shown through showWarning.
        if (id == owner.emailInput.getId()) {
            try {
                presenter.context.validatePassword(owner.emailInput.getPinText().toString(), true);
                presenter.listener.enableSubmit();
            } catch (ValidationException e) {
                presenter.listener.showWarning(e);
            }
        } else if (id == owner.passwordInput.getId()) {
            try {
                // The second field passes only when its text equals the first field's text
                // exactly, with no trimming. For example 1234 and 1234 pass, while 1234 and 1235
                // throw with passcode_mismatch.
                if (!owner.emailInput.getPinText().toString().equals(owner.passwordInput.getPinText().toString())) {
                    throw new ValidationException(presenter.context.activity.getString(R.string.passcode_mismatch));
                }
                presenter.listener.disableSubmit();
            } catch (ValidationException e) {
                presenter.listener.showFormatError(e);
            }
        } else if (id == owner.passwordRow.getId() && !owner.passwordRow.editText.getText().toString().isEmpty()) {
            try {
                // This row is reached only with non-empty text, so the check rejects text made up
                // only of spaces.
                if (owner.passwordRow.editText.getText().toString().trim().isEmpty()) {
                    throw new ValidationException(presenter.context.activity.getString(R.string.security_answer_1_required));
                }
                presenter.listener.showMatchSuccess();
            } catch (ValidationException e) {
                presenter.listener.showLengthError(e);
            }
        } else if (id == owner.confirmPasswordRow.getId() && !owner.confirmPasswordRow.editText.getText().toString().isEmpty()) {
            try {
                // validateInput reports to the view itself.
                presenter.validateInput(owner.confirmPasswordRow.editText.getText().toString().trim());
            } catch (ValidationException e) {
                // Nothing else runs after a failed check.
                return;
            }
        }
    }
}
