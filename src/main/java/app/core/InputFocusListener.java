package app.core;

import android.view.View;

/**
 * Checks one registration field on each focus change, both on gaining and on losing focus. Empty
 * fields are skipped, so an untouched field shows no error.
 */
final class InputFocusListener implements View.OnFocusChangeListener {

    private RegistrationStep1Fragment owner;

    InputFocusListener(RegistrationStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View inputView, boolean hasFocus) {
        int viewId = inputView.getId();
        // Only the first matching field is checked. Results reach the presenter's view as valid or
        // invalid callbacks and are not returned.
        if(viewId == this.owner.phoneField.getId() && !RegistrationStep1Fragment.getPhoneInput(this.owner).isEmpty()) {
            try {
                this.owner.presenter.validator.validatePhone(RegistrationStep1Fragment.getPhoneInput(this.owner));
                this.owner.presenter.view.onPhoneValid();
            } catch (ValidationException error) {
                this.owner.presenter.view.onPhoneInvalid(error);
            }
        } else if(viewId == this.owner.emailField.getId() && !this.owner.emailField.input.getText().toString().isEmpty()) {
            try {
                this.owner.presenter.validator.validateEmail(this.owner.emailField.input.getText().toString());
                this.owner.presenter.view.onEmailValid();
            } catch (ValidationException error) {
                this.owner.presenter.view.onEmailInvalid(error);
            }
        } else if(viewId == this.owner.ssnField.getId() && !RegistrationStep1Fragment.getSsnInput(this.owner).isEmpty()) {
            try {
                this.owner.presenter.validator.validateSsn(RegistrationStep1Fragment.getSsnInput(this.owner));
                this.owner.presenter.view.onSsnValid();
            } catch (ValidationException error) {
                this.owner.presenter.view.onSsnInvalid(error);
            }
        } else if(viewId == this.owner.dateField.getId() && !RegistrationStep1Fragment.getDateInput(this.owner).isEmpty()) {
            try {
                this.owner.presenter.validator.validateDate(RegistrationStep1Fragment.getDateInput(this.owner));
                this.owner.presenter.view.onDateValid();
            } catch (ValidationException error) {
                this.owner.presenter.view.onDateInvalid(error);
            }
        } else if(viewId == this.owner.nameField.getId() && !this.owner.nameField.input.getText().toString().isEmpty()) {
            try {
                // Only the name is trimmed before validation. The other fields are passed as read.
                this.owner.presenter.validator.validateName(this.owner.nameField.input.getText().toString().trim());
                this.owner.presenter.view.onNameValid();
            } catch (ValidationException error) {
                this.owner.presenter.view.onNameInvalid(error);
            }
        }

    }
}
