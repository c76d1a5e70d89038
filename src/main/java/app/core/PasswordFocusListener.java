/*
 * Focus listener for the passcode reset form that validates as the user moves between fields. A
 * focus change on the new-passcode field, when it is not empty, runs the service's password check
 * and reports success or the ValidationException to the presenter's callback. A focus change on
 * the confirmation field compares it with the new passcode and reports a match or a mismatch. The
 * focus flag is not checked, so both gaining and losing focus trigger validation.
 */
package app.core;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    private PasscodeResetFragment holder;

    PasswordFocusListener(PasscodeResetFragment passcodeResetFragment) {
        this.holder = passcodeResetFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (view.getId() == this.holder.newPasscodeField.getId() && !this.holder.newPasscodeField.getPinText().toString().isEmpty()) {
            try {
                ServiceCallbackAdapter presenter = this.holder.presenter;
                String passcode = this.holder.newPasscodeField.getPinText().toString();
                try {
                    // validatePassword signals failure by throwing ValidationException, so
                    // onPasscodeValid is reached only when it returns normally.
                    presenter.service.validatePassword(passcode, true);
                    presenter.callback.onPasscodeValid();
                    return;
                } catch (ValidationException e) {
                    presenter.callback.onItem(e);
                    // The rethrown exception is caught by the outer handler, which just returns,
                    // so errors reach the callback but never leave this method.
                    throw e;
                }
            } catch (ValidationException e) {
                return;
            }
        } else if (view.getId() == this.holder.confirmPasscodeField.getId()) {
            try {
                ServiceCallbackAdapter presenter = this.holder.presenter;
                String passcode = this.holder.newPasscodeField.getPinText().toString();
                String confirmation = this.holder.confirmPasscodeField.getPinText().toString();
                try {
                    FieldValidator3 validator = presenter.service;
                    // The comparison is exact and case-sensitive. Example: "1234" against "1243"
                    // throws with the passcode_mismatch text, while two empty fields count as a
                    // match and call onRefresh.
                    if (!passcode.equals(confirmation)) {
                        // Passcode and confirmation differ
                        throw new ValidationException(validator.activity.getString(R.string.passcode_mismatch));
                    }
                    presenter.callback.onRefresh();
                    return;
                } catch (ValidationException e2) {
                    presenter.callback.onUpdate(e2);
                    // As above, the rethrow ends at the outer catch, so the focus change completes
                    // normally.
                    throw e2;
                }
            } catch (ValidationException e2) {
                return;
            }
        }
    }
}
