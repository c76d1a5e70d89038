/*
 * Dialog button handler that copies the value captured at construction into the settings screen's
 * defaultLocation, then closes the dialog. SettingsFragment builds it with the timeout text
 * current when the dialog opens.
 */
package app.core;

import android.content.DialogInterface;

final class SelectionClickListener
        implements DialogInterface.OnClickListener

{

    private String value;

    private SettingsFragment owner;

    SelectionClickListener(SettingsFragment settingsFragment, String defaultLocation) {
        owner = settingsFragment;
        value = defaultLocation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.defaultLocation = this.value;
        dialog.dismiss();
    }
}
