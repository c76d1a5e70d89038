/*
 * Dialog button handler that stores its captured value as the fragment's firstSelection. It flags
 * the primary selector when that selector's current text is empty or equals the "others" label,
 * then moves focus to the password input and closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class PinConfirmClickListener implements DialogInterface.OnClickListener {
    private ProfileEditFragment fragment;
    private String value;

    public PinConfirmClickListener(ProfileEditFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.firstSelection = this.value;
        // The check reads the selector's existing text; this handler never writes value into the
        // selector.
        if (TextUtils.isEmpty(this.fragment.primarySelector.view.getText().toString()) || this.fragment.primarySelector.view.getText().toString().equalsIgnoreCase(this.fragment.getString(R.string.profile_item_others))) {
            this.fragment.primarySelector.setError(this.fragment.getString(R.string.profile_item_error_empty_others));
        }
        this.fragment.passwordInput.setRequestFocus();
        dialog.dismiss();
    }
}
