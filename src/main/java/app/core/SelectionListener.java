/*
 * Dialog click listener that copies the option at the tapped index in the settings fragment's
 * options list into its defaultLocation.
 */
package app.core;

import android.content.DialogInterface;

final class SelectionListener implements DialogInterface.OnClickListener
{
    private SettingsFragment target;

    SelectionListener(SettingsFragment settingsFragment)
    {
        this.target = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        this.target.defaultLocation = (String)this.target.options.get(which);
    }
}
