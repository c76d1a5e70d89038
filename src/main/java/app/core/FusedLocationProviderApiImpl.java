/*
 * Location API that works through queued calls. requestUpdates and removeUpdates wrap the listener
 * in an operation, enqueue it on the ApiClient and return that pending call, while getLastLocation
 * reads straight from the client's listener registry. LocationStatusCall is the base for those
 * operations, and LocationResultCallback carries the service's reply back into the waiting call.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.FusedLocationProviderResult;

public final class FusedLocationProviderApiImpl implements LocationApi {
    @Override
    public final Location getLastLocation(ApiClient apiClient) {
        LocationClient client = LocationApiHelper.getClient(apiClient);
        // Any exception from the registry is swallowed and returned as null, so callers cannot
        // tell a failure from a null result.
        try {
            return client.listenerRegistry.getLastLocation();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final ApiMethods.ApiCall requestUpdates(ApiClient apiClient,
                                                 LocationRequest request, LocationListener atmLocatorFragment) {
        return apiClient.enqueue(new RequestLocationUpdatesOperation(this, apiClient,
                request, atmLocatorFragment));
    }

    @Override
    public final ApiMethods.ApiCall removeUpdates(ApiClient apiClient,
                                                LocationListener atmLocatorFragment) {
        return apiClient.enqueue(new RemoveLocationListener(this,
                apiClient, atmLocatorFragment));
    }

    abstract static class LocationStatusCall extends LocationApiHelper.BaseCall<Status> {
        public LocationStatusCall(ApiClient2 apiClient) {
            super(apiClient);
        }

        @Override
        public final Status createFailedResult(Status status) {
            return status;
        }
    }

    public static final class LocationResultCallback extends FusedLocationCallback.Stub {
        private final
        ResultListener<Status> resultHolder;

        @Override
        public final void onLocationResult(FusedLocationProviderResult result) {
            // Forwards a field of the service result into the call that created this callback,
            // completing it.
            resultHolder.setResult(result.ˊ);
        }

        public LocationResultCallback(LocationStatusCall tResultHolder) {
            resultHolder = tResultHolder;
        }
    }
}
