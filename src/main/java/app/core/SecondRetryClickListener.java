/*
 * Dialog button handler that writes the stored secondSelection into the secondary selector and
 * hides that selector's error. It flags the selector again when its text is empty or equals the
 * "others" label. It then resets the confirm input to empty, error-free text with the default
 * background and closes the dialog. It mirrors FirstRetryClickListener for the second pair of
 * fields.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class SecondRetryClickListener implements DialogInterface.OnClickListener {
    private ProfileEditFragment fragment;

    public SecondRetryClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.fragment.secondarySelector.setText(this.fragment.secondSelection);
        FormField selectionField = this.fragment.secondarySelector;
        selectionField.errorView.setVisibility(8);
        selectionField.view.setTextColor(-16751550);
        this.fragment.confirmInput.setRequestFocus();
        // This check runs after the error was hidden, so an empty or "others" value ends up with
        // its error visible again.
        if (TextUtils.isEmpty(this.fragment.secondarySelector.view.getText().toString()) || this.fragment.secondarySelector.view.getText().toString().equalsIgnoreCase(this.fragment.getString(R.string.profile_item_others))) {
            this.fragment.secondarySelector.setError(this.fragment.getString(R.string.profile_item_error_empty_others));
        }
        this.fragment.confirmInput.setHint("");
        InputField inputField = this.fragment.confirmInput;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
        this.fragment.confirmInput.setText("");
        dialog.dismiss();
    }
}
