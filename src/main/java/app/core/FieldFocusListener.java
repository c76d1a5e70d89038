/*
 * Checks single profile fields as focus changes, using the presenter of the ProfileEditFragment it
 * was built with. For phone and email, the presenter's request object validates the value and
 * throws ValidationException on failure. For the two answer fields, the check is only that the
 * trimmed text is non-empty. Each success or failure goes to a matching callback on the
 * presenter's ui, which sets or clears that field's error.
 */
package app.core;

import android.view.View;

final class FieldFocusListener implements View.OnFocusChangeListener {
    private ProfileEditFragment editor;

    FieldFocusListener(ProfileEditFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)  {
        // hasFocus is not checked, so a field is validated both when it gains focus and when it
        // loses it.
        int id = v.getId();

        // Each branch runs only when the field has text, so an empty field keeps whatever error
        // state it already showed.
        if(id == this.editor.phoneInput.getId() && !this.editor.phoneInput.editText.getText().toString().replace("-", "").isEmpty()) {
            RequestCallbackAdapter adapter = this.editor.presenter;
            try {
                // Dashes are stripped before validation, so "555-123-4567" is checked as
                // "5551234567".
                adapter.request.validatePhoneNumber(this.editor.phoneInput.editText.getText().toString().replace("-", ""));
                adapter.ui.onCompleted();
            } catch (ValidationException exception) {
                adapter.ui.onLoaded(exception);
            }
        }

        else if(id == this.editor.nameInput.getId() && !this.editor.nameInput.editText.getText().toString().isEmpty()) {
            RequestCallbackAdapter adapter = this.editor.presenter;
            try {
                // Email is trimmed before validation, unlike the phone value.
                adapter.request.validateEmail(this.editor.nameInput.editText.getText().toString().trim());
                adapter.ui.onResumed();
            } catch (ValidationException exception) {
                adapter.ui.onSucceeded(exception);
            }
        }

        else if(id == this.editor.passwordInput.getId() && !this.editor.passwordInput.editText.getText().toString().isEmpty()) {
            // Password branch: it succeeds whenever the trimmed text is non-empty, so text made
            // only of spaces gets the required-answer error.
            RequestCallbackAdapter adapter = this.editor.presenter;
            String password = this.editor.passwordInput.editText.getText().toString().trim();
            try {
                if (password == null || password.isEmpty()) {
                    throw new ValidationException(adapter.request.activity.getString(R.string.security_answer_1_required));
                }
                adapter.ui.onDone();
            } catch (ValidationException exception) {
                adapter.ui.onDelivered(exception);
            }
        }

        else if(id == this.editor.confirmInput.getId() && !this.editor.confirmInput.editText.getText().toString().isEmpty()) {
            // Same check as the password branch, reporting through onStarted and onAccepted with
            // the second required-answer message.
            RequestCallbackAdapter adapter = this.editor.presenter;
            String confirm = this.editor.confirmInput.editText.getText().toString().trim();
            try {
                if (confirm == null || confirm.isEmpty()) {
                    throw new ValidationException(adapter.request.activity.getString(R.string.security_answer_2_required));
                }
                adapter.ui.onStarted();
            } catch (ValidationException exception) {
                adapter.ui.onAccepted(exception);
            }
        }
    }
}
