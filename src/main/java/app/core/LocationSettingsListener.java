/*
 * Opens the system location-source settings screen from a dialog button, starting the intent
 * through the activity hosting the ATM locator fragment.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Listener to launch the location settings intent from a dialog.
 */
final class LocationSettingsListener implements DialogInterface.OnClickListener {
    private AtmLocatorFragment fragment;

    LocationSettingsListener(AtmLocatorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither dialog nor which is read, so any button this listener is attached to opens the
     * settings screen.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((BaseActivity) fragment.getActivity()).startActivity(intent);
    }
}
