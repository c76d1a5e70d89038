package app.core;

import android.location.Location;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface LocationListener {

    /**
     * Called when the location has changed.
     */
    void onLocationChanged(Location location);
}
