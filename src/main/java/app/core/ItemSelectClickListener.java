/*
 * List-dialog click handler that stores the account name at the chosen index as the fragment's
 * firstSelection and leaves the dialog open. FirstRetryClickListener later writes that value into
 * the primary selector.
 */
package app.core;

import android.content.DialogInterface;

public final class ItemSelectClickListener implements DialogInterface.OnClickListener {
    private ProfileEditFragment fragment;

    public ItemSelectClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.firstSelection = (String) this.fragment.accountNames.get(which);
    }
}
