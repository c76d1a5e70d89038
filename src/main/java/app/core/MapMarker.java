/*
 * Wraps a map-service marker delegate so that callers read the marker's position without handling
 * RemoteException. Two wrappers count as the same marker when their delegates are equal, which
 * lets markers serve as keys in hash-based collections.
 */
package app.core;

import android.os.RemoteException;
import com.google.android.gms.maps.model.LatLng;

/** A marker on the map; two wrappers of one marker are equal. */
public final class MapMarker {
    public final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        // The delegate is rejected here, so equals and hashCode can dereference it later without a
        // null check.
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }

    public final LatLng getPosition() {
        try {
            return delegate.getPosition();
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown unchecked and callers of getPosition
            // need not declare it.
            throw new MapExceptions.UncheckedRemoteException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapMarker && ((MapMarker) other).delegate.equals(delegate);
    }

    @Override
    public int hashCode() {
        // The hash comes from the delegate, matching equals above, so equal wrappers always hash
        // alike.
        return delegate.hashCode();
    }
}
