/*
 * Validates one registration field whenever it gains or loses focus, since hasFocus is never read,
 * and reports the outcome through the presenter's listener. The view's id picks the field. An
 * empty field is skipped, and only the first matching branch runs. Each field pairs one check on
 * presenter.context with one success callback and one failure callback.
 */
package app.core;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {

    private RegistrationStep1Fragment owner;

    InputFocusListener(RegistrationStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View inputView, boolean hasFocus) {
        // Dashes are stripped from the phone, ssn and date text before both the empty test and the
        // check, so text made only of dashes counts as empty. The email text is used as it is, and
        // the name text is trimmed only for the check.
        int viewId = inputView.getId();
        if(viewId == this.owner.phoneField.getId() && !this.owner.phoneField.editText.getText().toString().replace("-", "").isEmpty()) {
            try {
                // The phone text goes to validateCardNumber. If it throws ValidationException, the
                // error goes to showMismatchError and showDefaultState is not called.
                this.owner.presenter.context.validateCardNumber(this.owner.phoneField.editText.getText().toString().replace("-", ""));
                this.owner.presenter.listener.showDefaultState();
            } catch (ValidationException error) {
                this.owner.presenter.listener.showMismatchError(error);
            }
        } else if(viewId == this.owner.emailField.getId() && !this.owner.emailField.editText.getText().toString().isEmpty()) {
            try {
                this.owner.presenter.context.validateCvv(this.owner.emailField.editText.getText().toString());
                this.owner.presenter.listener.updateTabColors();
            } catch (ValidationException error) {
                this.owner.presenter.listener.showRequiredError(error);
            }
        } else if(viewId == this.owner.ssnField.getId() && !this.owner.ssnField.editText.getText().toString().replace("-", "").isEmpty()) {
            try {
                this.owner.presenter.context.validateTaxId(this.owner.ssnField.editText.getText().toString().replace("-", ""));
                this.owner.presenter.listener.resetForm();
            } catch (ValidationException error) {
                this.owner.presenter.listener.showInvalidAnswerError(error);
            }
        } else if(viewId == this.owner.dateField.getId() && !this.owner.dateField.editText.getText().toString().replace("-", "").isEmpty()) {
            try {
                this.owner.presenter.context.validatePhoneNumber(this.owner.dateField.editText.getText().toString().replace("-", ""));
                this.owner.presenter.listener.onValidationSuccess();
            } catch (ValidationException error) {
                this.owner.presenter.listener.showValidationError(error);
            }
        } else if(viewId == this.owner.nameField.getId() && !this.owner.nameField.editText.getText().toString().isEmpty()) {
            try {
                this.owner.presenter.context.validateEmail(this.owner.nameField.editText.getText().toString().trim());
                this.owner.presenter.listener.showNoChanges();
            } catch (ValidationException error) {
                this.owner.presenter.listener.showDuplicateError(error);
            }
        }

    }
}
