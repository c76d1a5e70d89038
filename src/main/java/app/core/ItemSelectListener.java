/*
 * Single-choice click handler that stores the name at the clicked index of the profile fragment's
 * selectedNames list as its secondSelection, without dismissing the dialog.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Custom click listener for profile fragment
 */
public final class ItemSelectListener implements DialogInterface.OnClickListener
{
    private ProfileEditFragment dialog;

    public ItemSelectListener(final ProfileEditFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.dialog.secondSelection = (String) this.dialog.selectedNames.get(which);
    }
}
