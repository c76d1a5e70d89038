/*
 * Dialog button handler that writes the stored firstSelection into the primary selector and hides
 * that selector's error. It flags the selector again when its text is empty or equals the "others"
 * label. It then resets the password input to empty, error-free text with the default background
 * and closes the dialog. firstSelection is filled beforehand by ItemSelectClickListener or
 * PinConfirmClickListener.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class FirstRetryClickListener implements DialogInterface.OnClickListener {
    private ProfileEditFragment fragment;

    public FirstRetryClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.fragment.primarySelector.setText(this.fragment.firstSelection);
        FormField selectionField = this.fragment.primarySelector;
        selectionField.errorView.setVisibility(8);
        selectionField.view.setTextColor(-16751550);
        this.fragment.passwordInput.setRequestFocus();
        // The check runs after the error view was hidden, so an empty or "others" selection shows
        // its error again straight away.
        if (TextUtils.isEmpty(this.fragment.primarySelector.view.getText().toString()) || this.fragment.primarySelector.view.getText().toString().equalsIgnoreCase(this.fragment.getString(R.string.profile_item_others))) {
            this.fragment.primarySelector.setError(this.fragment.getString(R.string.profile_item_error_empty_others));
        }
        this.fragment.passwordInput.setHint("");
        InputField inputField = this.fragment.passwordInput;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
        this.fragment.passwordInput.setText("");
        dialog.dismiss();
    }
}
