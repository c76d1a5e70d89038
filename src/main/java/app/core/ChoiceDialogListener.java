/*
 * Dialog click handler that copies the entry at the clicked index of the fragment's questions list
 * into the fragment's placeholder field.
 */
package app.core;

import android.content.DialogInterface;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    private RegistrationStep2Fragment holder;

    public ChoiceDialogListener(RegistrationStep2Fragment registrationStep2Fragment) {
        this.holder = registrationStep2Fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.holder.placeholder = (String) this.holder.questions.get(i);
    }
}
