package app.core;

import android.content.DialogInterface;

/**
 * Stores the chosen entry of the second question dialog on the fragment.
 */
public final class ConfirmChoiceDialogListener implements DialogInterface.OnClickListener {
    private RegistrationStep2Fragment holder;

    public ConfirmChoiceDialogListener(RegistrationStep2Fragment registrationStep2Fragment) {
        this.holder = registrationStep2Fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.holder.defaultLabel = (String) this.holder.choices.get(i);
    }
}
