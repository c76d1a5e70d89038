/*
 * Callbacks a location search reports through: start, failure, cancellation, and loaded lists or
 * single results, besides the inherited begin and end hooks.
 */
package app.core;

import java.util.ArrayList;

public interface AtmLocatorListener extends LifecycleListener {

    void onStarted();

    void onFailure(Exception ex);

    void onLocationsLoaded(final ArrayList<LocationResult> result);

    void onLocationAdded(LocationResult result);


    void onCancelled();

    void onLocationLoaded(LocationResult locationResult);
}
