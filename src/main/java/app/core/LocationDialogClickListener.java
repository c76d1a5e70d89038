/*
 * Dialog button listener that reloads the fragment's last location and starts a search around it.
 */
package app.core;

import android.content.DialogInterface;

final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    private AtmLocatorFragment fragment;

    LocationDialogClickListener(AtmLocatorFragment atmLocatorFragment) {
        this.fragment = atmLocatorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AtmLocatorFragment atmLocatorFragment = this.fragment;
        // loadLastLocation runs before currentLocation is read, so the search uses whatever that
        // call leaves there.
        atmLocatorFragment.loadLastLocation();
        atmLocatorFragment.searchAt(atmLocatorFragment.currentLocation.getLatitude(), atmLocatorFragment.currentLocation.getLongitude());
        // The dialog is cancelled only after the search has been started.
        dialogInterface.cancel();
    }
}
