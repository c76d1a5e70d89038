package app.core;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

/**
 * Location operations bound to an ApiClient. The update calls return an ApiRequest.
 */
public interface LocationApi {
    Location getLastLocation(ApiClient apiClient);
    ApiRequests.ApiRequest removeLocationUpdates(ApiClient apiClient, LocationUpdateListener listener);
    ApiRequests.ApiRequest requestLocationUpdates(ApiClient apiClient, LocationRequest locationRequest, LocationUpdateListener listener);
}
