/*
 * Location service contract: a shared ServiceApi descriptor and a default
 * FusedLocationProviderApiImpl instance, both implicitly static, plus methods to read the last
 * location and start or stop updates for a listener.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

public interface LocationApi {
    ServiceApi locationApi = new ServiceApi<>("locationServices", new LocationClientFactory(), LocationApiHelper.CLIENT_KEY);
    LocationApi service = new FusedLocationProviderApiImpl();

    Location getLastLocation(ApiClient apiClient);
    ApiMethods.ApiCall removeUpdates(ApiClient apiClient, LocationListener listener);
    ApiMethods.ApiCall requestUpdates(ApiClient apiClient, LocationRequest locationRequest, LocationListener listener);
}
