/*
 * Dialog button handler that puts the settings screen's stored defaultLocation text back into the
 * timeout field and closes the dialog.
 */
package app.core;

import android.content.DialogInterface;

final class ChoiceClickListener
        implements DialogInterface.OnClickListener {

    private SettingsFragment owner;

    ChoiceClickListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.timeoutField.setText(this.owner.defaultLocation);
        dialog.dismiss();
    }
}
