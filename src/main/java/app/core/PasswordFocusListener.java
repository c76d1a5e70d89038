package app.core;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    private PasscodeResetFragment holder;

    PasswordFocusListener(PasscodeResetFragment passcodeResetFragment) {
        this.holder = passcodeResetFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Runs on both focus gain and loss. An empty new passcode is not validated.
        if (view.getId() == this.holder.newPasscodeField.getId() && !this.holder.newPasscodeField.getText().toString().isEmpty()) {
            try {
                PasscodeResetPresenter presenter = this.holder.presenter;
                String passcode = this.holder.newPasscodeField.getText().toString();
                try {
                    presenter.validator.validatePassword(passcode, true);
                    presenter.view.onValidationSuccess();
                    return;
                } catch (ValidationException e) {
                    presenter.view.showValidationError(e);
                    throw e;
                }
            } catch (ValidationException e) {
                return;
            }
        } else if (view.getId() == this.holder.confirmPasscodeField.getId()) {
            try {
                PasscodeResetPresenter presenter = this.holder.presenter;
                // Compared with equals: case-sensitive and exact. Two empty fields count as a
                // match.
                String passcode = this.holder.newPasscodeField.getText().toString();
                String confirmation = this.holder.confirmPasscodeField.getText().toString();
                try {
                    PasscodeValidator validator = presenter.validator;
                    if (!passcode.equals(confirmation)) {
                        // Passcode and confirmation differ
                        throw new ValidationException(validator.context.getString(2131099943));
                    }
                    presenter.view.showMatchSuccess();
                    return;
                } catch (ValidationException e2) {
                    presenter.view.showMismatchError(e2);
                    throw e2;
                }
            } catch (ValidationException e2) {
                return;
            }
        }
    }
}
